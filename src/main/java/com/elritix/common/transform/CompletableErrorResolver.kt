/*
 * Transformer that replaces any Completable error with the ResolvedErrorException built by
 * toResolvedError.
 */
package com.elritix.common.transform

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer

class CompletableErrorResolver : CompletableTransformer {
    override fun apply(upstream: Completable): CompletableSource = resolve(upstream)

    /**
     * Also callable directly, outside compose.
     */
    fun resolve(it: Completable): Completable = it
        .onErrorResumeNext { e -> Completable.error(toResolvedError(e)) }
}
