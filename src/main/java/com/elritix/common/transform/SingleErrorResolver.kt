/*
 * Transformer that passes values through and replaces any Single error with the
 * ResolvedErrorException from toResolvedError.
 */
package com.elritix.common.transform

import io.reactivex.Single
import io.reactivex.SingleTransformer

class SingleErrorResolver<T> : SingleTransformer<T, T> {
    override fun apply(upstream: Single<T>): Single<T> = upstream
        .onErrorResumeNext { e -> Single.error(toResolvedError(e)) }
}
