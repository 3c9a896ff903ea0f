/*
 * An RxJava Action that, when run, clears the user data held by the repository's CoreStore.
 */
package com.elritix.data

import io.reactivex.functions.Action

class ClearAuthAction(private val authRepository: AuthDataRepository) : Action {
    override fun run() {
        authRepository.coreStore.clearUserData()
    }
}
