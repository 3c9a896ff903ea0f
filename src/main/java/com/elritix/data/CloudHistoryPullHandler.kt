/*
 * Applies a page of cloud read-history records to the local database and returns the set of ints
 * the sync task collects. Each ReadLogItemModel becomes a CloudReadLog, then CloudReadLogSyncTask
 * runs through runInTransaction with those logs, the current user id and an empty set it fills. An
 * empty page still runs the task.
 */
package com.elritix.data

import app.mapper.toImageEntity
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.database.CloudReadLogSyncTask
import com.elritix.data.network.model.ReadLogItemModel
import entity.CloudReadLog

internal class CloudHistoryPullHandler(private val repository: BookDataRepository) : (PaginationModel<ReadLogItemModel>) -> Set<Int> {
    override fun invoke(p1: PaginationModel<ReadLogItemModel>): Set<Int> {
        val localProvider = repository.coreStore.databaseStore
        // A null bookCover gives a null image entity instead of failing.
        val cloudReadLog = p1.data.map {
            CloudReadLog(
                it.bookId,
                it.bookName,
                it.chapterId,
                it.chapterTitle,
                it.chapterCode,
                it.position,
                it.readTime,
                it.bookCover?.toImageEntity(),
                it.bookUpdate
            )
        }
        val userId = repository.coreStore.userId
        // Filled by the sync task while the transaction runs.
        val set = LinkedHashSet<Int>()
        // The set is returned only after runInTransaction has run the task, so it holds whatever
        // the task added.
        localProvider.db.database.runInTransaction(CloudReadLogSyncTask(localProvider, cloudReadLog, userId, set))
        return set
    }

}
