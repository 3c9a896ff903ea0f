/*
 * Maps a list of cloud shelf models to CloudShelfEntity rows and runs CloudShelfSyncTask over them
 * through runInTransaction for the current user. The task fills an insertion-ordered set of ints,
 * which is returned once the transaction call ends. An empty input list still runs the task.
 */
package com.elritix.data

import app.mapper.toImageEntity
import com.elritix.data.database.CloudShelfSyncTask
import com.elritix.data.network.model.CloudShelfModel
import entity.CloudShelfEntity

internal class CloudShelfPullHandler(private val repository: BookDataRepository) : (List<CloudShelfModel>) -> Set<Int> {
    override fun invoke(p1: List<CloudShelfModel>): Set<Int> {
        val localProvider = repository.coreStore.databaseStore
        // A null cover maps to a null image entity; every other field is copied as is.
        val cloudShelf = p1.map {
            CloudShelfEntity(
                it.bookId, it.favTime, it.bookName, it.bookUpdate,
                it.lastChapterId, it.lastChapterTitle, it.cover?.toImageEntity(),
                it.isGive, it.badgeText, it.badgeColor, it.bookChapters, it.status
            )
        }
        val userId = repository.coreStore.userId
        // Filled by the sync task while the transaction runs.
        val set = LinkedHashSet<Int>()
        localProvider.db.database.runInTransaction(CloudShelfSyncTask(localProvider, cloudShelf, userId, set))
        return set
    }
}
