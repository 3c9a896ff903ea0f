/*
 * On each call, builds the Single that asks the API for a book's completion data. The value it
 * sends is the stored index of the chosen chapter plus the stored index of chapter 0, and a
 * missing chapter 0 counts as 0.
 */
package com.elritix.data

import entity.ChapterEntity
import java.util.NoSuchElementException
import java.util.concurrent.Callable

class ChapterCountCallable(val chapterIndex: Int, val bookId: Int, val repository: BookDataRepository, val failIfEmpty: Boolean) : Callable<io.reactivex.Single<*>> {

    override fun call(): io.reactivex.Single<*> = with(repository) {
        val chapterDao = coreStore.databaseStore.db.database.chapterDao()
        val all = chapterDao.load(0, bookId)?.index ?: 0
        val chapterIdData = chapterDao.load(chapterIndex, bookId) ?: ChapterEntity(bookId, chapterIndex)
        // Example: chapter 0 stored with index 3 and the chosen chapter with index 7 give 10. A
        // result of 0 or less turns into a NoSuchElementException only when failIfEmpty is set.
        val local = chapterIdData.copy(index = chapterIdData.index + all).index
        if (local > 0 || !failIfEmpty) {
            coreStore.networkStore.api.getBookComplete(local)
        } else {
            io.reactivex.Single.error<Any>(NoSuchElementException())
        }
    }
}
