/*
 * Error-mapping function that lets Observable chains fail with the resolved error instead.
 */
package com.elritix.common.transform

import io.reactivex.Observable

object ObservableErrorResolver : (Throwable) -> Observable<Any> {
    override fun invoke(t: Throwable): Observable<Any> =
        Observable.error<Any>(toResolvedError(t))
}
