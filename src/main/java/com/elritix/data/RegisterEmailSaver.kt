/*
 * Persists the response's user through the repository's databaseStore with toUserEntity(6), the
 * same as EmailLoginSaver.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel
import app.mapper.toUserEntity

class RegisterEmailSaver(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.coreStore.databaseStore.saveUser(model.toUserEntity(6))
    }
}
