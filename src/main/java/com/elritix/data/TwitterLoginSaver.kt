/*
 * Persists the response's user through the repository's databaseStore with toUserEntity(1), an
 * argument that no repository method uses.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel
import app.mapper.toUserEntity

class TwitterLoginSaver(private val repository: AuthDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        repository.coreStore.databaseStore.saveUser(model.toUserEntity(1))
    }
}
