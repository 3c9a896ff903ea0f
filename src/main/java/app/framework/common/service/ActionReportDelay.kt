/*
 * Maps a delay in seconds to an Observable that emits a single value once that many seconds pass.
 */
package app.framework.common.service

import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.TimeUnit

internal object ActionReportDelay : (Int) -> ObservableSource<out Long> {
    override fun invoke(delay: Int): ObservableSource<out Long> {
        return Observable.timer(delay.toLong(), TimeUnit.SECONDS)
    }
}
