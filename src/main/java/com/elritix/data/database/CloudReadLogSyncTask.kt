/*
 * Runnable that merges read-progress logs fetched from the cloud into the user's library rows. It
 * creates non-favorite rows for unknown books and adds each log's book id to the caller's shared
 * rest set.
 */
package com.elritix.data.database

import entity.BookLibraryEntity
import entity.CloudReadLog
import kotlin.math.max

class CloudReadLogSyncTask(
    val repository: LocalProvider,
    val cloudReadLogs: List<CloudReadLog>,
    val userId: Int,
    val rest: MutableSet<Int>
) : Runnable {
    override fun run() {
        val userId = userId
        val db = repository.db.database
        val cloudReadLogs = cloudReadLogs
        val rest = rest
        val libraryDao = db.libraryDao()

        cloudReadLogs.forEach {
            val libraryEntity = libraryDao.findLibrary(userId, it.bookId)
            if (libraryEntity == null) {
                // Stored indexPosition is one less than the cloud chapterPosition, floored at 0.
                // For example, position 3 becomes 2, and 0 or 1 becomes 0.
                val bookLibraryEntity = BookLibraryEntity(
                    bookId = it.bookId,
                    chapterId = it.chapterId,
                    indexPosition = max(it.chapterPosition - 1, 0),
                    chapterTitle = it.chapterTitle,
                    readTime = it.readTime,
                    favorite = false,
                    uid = userId
                )
                libraryDao.insertLibrary(bookLibraryEntity)
            } else {
                // Existing rows keep their favorite flag and favTime. Only the progress fields and
                // uid change before the row is written back through insertLibrary.
                libraryEntity.chapterId = it.chapterId
                libraryEntity.chapterTitle = it.chapterTitle
                libraryEntity.indexPosition = max(it.chapterPosition - 1, 0)
                libraryEntity.readTime = it.readTime
                libraryEntity.uid = userId
                libraryDao.insertLibrary(libraryEntity)
            }
            // rest is mutated in place, so the caller sees every synced book id after run returns.
            rest.add(it.bookId)

        }
    }
}
