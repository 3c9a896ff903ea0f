/*
 * Pairs each incoming throwable with attempt 1, 2 or 3 and emits after that many seconds, so the
 * waits are 1, 2 and 3 seconds; after the third, the zipped stream completes.
 */
package app.framework.common.service

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.BiFunction

internal object ActionReportRetry : (Observable<Throwable>) -> ObservableSource<*> {
    override fun invoke(attempts: Observable<Throwable>): ObservableSource<*> {
        val maxRetryCount = 2

     return attempts.zipWith(Observable.range(1, maxRetryCount + 1),
            BiFunction<Throwable, Int, Int> { _, attempt -> attempt })
            // 延迟 attempt 秒
            .flatMap<Long>(ActionReportDelay::invoke)
    }
}
