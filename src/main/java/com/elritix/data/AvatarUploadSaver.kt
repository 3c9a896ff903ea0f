/*
 * Writes an uploaded avatar address onto the stored user row and persists it through the user DAO.
 */
package com.elritix.data

import com.elritix.data.network.model.UploadAvatarModel

// Updates the stored user's avatar with the uploaded one, if any.
internal class AvatarUploadSaver(private val repository: UserDataRepository) :
    (UploadAvatarModel) -> Unit {
    override fun invoke(model: UploadAvatarModel) {
        with(repository.coreStore.databaseStore) {
            // Skips all writes when either nested avatarUrl is null or no user row is found.
            model.avatarUrl?.avatarUrl?.let {
                val userDao = db.database.userDao()
                userDao.findUser()?.apply {
                    userAvatar = it
                    userDao.updateUser(this)
                }
            }
        }
    }
}
