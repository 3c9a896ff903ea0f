package com.elritix.data

import app.mapper.toUserEntity
import com.elritix.data.network.model.AuthModel

// Saves the user returned after setting up a password.
internal class SetupPasswordSaver(private val repository: UserDataRepository) : (AuthModel) -> Unit {
    override fun invoke(model: AuthModel) {
        // Saves the user built from the auth reply, passing 0 to toUserEntity.
        repository.coreStore.databaseStore.saveUser(model.toUserEntity(0))
    }
}
