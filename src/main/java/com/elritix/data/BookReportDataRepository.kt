/*
 * Sends book, chapter, user and comment reports through the network API, maps each response to a
 * domain model and passes the Single through SingleErrorResolver; a shielded chapter report also
 * updates the local cache.
 */
package com.elritix.data

import app.mapper.toComplaintChapter
import app.model.ComplaintChapter
import app.model.Message
import repository.BookReportRepository
import commonmapper.ImageMapper as MessageMapper
import com.elritix.common.transform.*
import com.elritix.common.transform.RxStore
import io.reactivex.Single

/**
 * Book report repository
 */
class BookReportDataRepository(val coreStore: CoreStore) : BookReportRepository {

    override fun reportBook(bookId: Int, type: String): Single<Message> = coreStore.networkStore.api
        .reportBookContent(bookId, 0, type)
        .map { MessageMapper.toMessage(it) }
        .compose(SingleErrorResolver())

    fun reportChapter(bookId: Int, chapterId: Int, reason: Int): Single<ComplaintChapter> = coreStore.networkStore.api
        .submitChapterComplaint(bookId, chapterId, reason)
        .map {
            // This runs inside map, so only a successful response with isShield == 1 records the
            // chapter as shielded.
            if (it.data.isShield == 1) {
                coreStore.cacheStore.run {
                    val list = getShieldedChapters(bookId)
                    // A null or empty cached list starts a one-item list; otherwise the id is
                    // appended to a copy, so [3, 7] with chapter 9 saves [3, 7, 9].
                    if (list.isNullOrEmpty()) {
                        saveShieldedChapters(bookId, listOf(chapterId))
                    } else {
                        saveShieldedChapters(bookId, list.toMutableList().also { it.add(chapterId) })
                    }
                }
                // Invalidated after the save, so readers of this key reload the new list.
                RxStore.invalidate("book_shield_list")
            }
            it.toComplaintChapter()
        }
        .compose(SingleErrorResolver())

    override fun blockUser(blockUserId: String): Single<Message> = coreStore.networkStore.api.blockUser(blockUserId)
        .map { MessageMapper.toMessage(it) }
        .compose(SingleErrorResolver())

    override fun reportComment(commentId: Int, reason: Int): Single<ComplaintChapter> = coreStore.networkStore.api.submitCommentComplaint(commentId, reason)
        .map { it.toComplaintChapter() }
        .compose(SingleErrorResolver())
}
