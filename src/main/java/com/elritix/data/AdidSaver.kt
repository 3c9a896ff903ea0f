package com.elritix.data

import com.elritix.data.network.model.BindDeviceModel

// Stores the token of a bound device on the current user.
internal class AdidSaver(private val repository: UserDataRepository) : (BindDeviceModel) -> Unit {
    override fun invoke(model: BindDeviceModel) {
        // An unbound result changes nothing; with no stored user, the token is dropped.
        if (model.isBound) {
            val user = repository.coreStore.databaseStore.db.database.userDao().findUser()
            user?.token = model.token
            user?.let { repository.coreStore.databaseStore.syncUserInfo(it) }
        }
    }
}
