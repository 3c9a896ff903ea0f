/*
 * Error-mapping function that lets Flowable chains fail with the resolved error instead.
 */
package com.elritix.common.transform

import io.reactivex.Flowable

object FlowableErrorResolver : (Throwable) -> Flowable<Any> {
    override fun invoke(e: Throwable): Flowable<Any> =
        Flowable.error<Any>(toResolvedError(e))
}
