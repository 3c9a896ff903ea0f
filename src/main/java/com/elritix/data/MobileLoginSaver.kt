/*
 * Stores the auth response's user through the repository's databaseStore, converted with
 * toUserEntity(0) as in bindPhone.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel
import app.mapper.toUserEntity

class MobileLoginSaver(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.coreStore.databaseStore.saveUser(model.toUserEntity(0))
    }
}
