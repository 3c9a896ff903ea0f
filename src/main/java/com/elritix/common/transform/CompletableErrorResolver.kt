package com.elritix.common.transform

import io.reactivex.Completable

/**
 * Any error from the wrapped Completable reaches subscribers as a ResolvedErrorException.
 */
class CompletableErrorResolver {
    fun resolve(it: Completable): Completable = it
        .onErrorResumeNext { e -> Completable.error(toResolvedError(e)) }
}
