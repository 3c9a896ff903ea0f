/*
 * Records the chapter a user has reached in a book. It rewrites the user's library entry with the
 * chapter id, index, price, title and a timestamp in seconds. It then adds a history operation for
 * the same user, book and chapter.
 */
package com.elritix.data

import entity.BookLibraryEntity
import entity.HistoryOp
import io.reactivex.functions.Action

class ChapterSaveTask(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
    val chapterTitle: String,
    val chapterIndex: Int,
    val price: Int?
) : Action {
    override fun run() {
        val bookId = this.bookId
        val chapterId = this.chapterId
        val title = chapterTitle
        val order = chapterIndex
        // A null price is stored as 0.
        val price = this.price ?: 0
        val userId = repository.coreStore.userId
        val local = repository.coreStore.databaseStore
        val library = local.db.database.libraryDao()
        val libraryEntity = library.findLibrary(userId, bookId)
        // With no entry yet, a new one is built from only the chapter fields and uid, and its
        // other fields take the entity's defaults.
        if (libraryEntity == null) {
            library.insertLibrary(
                BookLibraryEntity(
                    bookId,
                    chapterId,
                    order,
                    price,
                    title,
                    System.currentTimeMillis() / 1000L,
                    uid = userId
                )
            )
        } else {
            // An existing entry keeps its favorite, autoSubscribe, favTime, isGive, uid, badge and
            // firstChapterId values. Only the chapter position, price, title and time change.
            library.insertLibrary(
                BookLibraryEntity(
                    libraryEntity.bookId,
                    chapterId,
                    order,
                    price,
                    title,
                    System.currentTimeMillis() / 1000L,
                    libraryEntity.favorite,
                    libraryEntity.autoSubscribe,
                    libraryEntity.favTime,
                    libraryEntity.isGive,
                    libraryEntity.uid,
                    libraryEntity.badgeText,
                    libraryEntity.badgeColor,
                    libraryEntity.firstChapterId
                )
            )
        }
        val now = (System.currentTimeMillis() / 1000L).toInt()
        local.db.database.historyOpDao().insert(HistoryOp(null, userId, bookId, chapterId, now))
    }
}
