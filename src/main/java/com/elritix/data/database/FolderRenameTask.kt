/*
 * Runnable that renames a user's shelf folder through a single DAO call, given both the new and
 * old names.
 */
package com.elritix.data.database

class FolderRenameTask(
    val repository: LocalProvider,
    val folderName: String,
    val oldFolderName: String,
    val folderId: Int
) :
    Runnable {
    override fun run() {
        repository.db.database.bookShelfDao().renameFolder(folderId, folderName, oldFolderName)
    }
}
