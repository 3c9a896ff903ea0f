/*
 * Answers a chapter unlock request using the cached chapter detail where it can. The other cases
 * call the unlock endpoint, run TryUnlockSuccessHandler on success and map the result with one of
 * two mappers.
 */
package com.elritix.data

import app.mapper.toChapterDetail
import app.model.ChapterUnlock
import java.util.concurrent.Callable

class TryUnlockChapterCall(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
    val freeOnly: Boolean,
    val buyWithCoin: Boolean,
    val buyWithTicket: Boolean,
    val fromAd: Boolean,
) : Callable<io.reactivex.Single<ChapterUnlock>> {
    override fun call(): io.reactivex.Single<ChapterUnlock> {
        val chapter = repository.coreStore.cacheStore.getChapterDetail(bookId, chapterId)

        val handleSuccess = TryUnlockSuccessHandler(fromAd, repository, bookId)
        val coreStore = repository.coreStore

        // The cached chapter is used only when it is present and, if freeOnly is set, its vip is
        // not 1. Otherwise the request goes to the network in the else branch.
        return if (chapter != null && (!freeOnly || chapter.vip != 1)) {
            // With no nextChapter the network is still called and TryUnlockChapterMapperTwo is
            // used. With nextChapter set, the answer is built locally from the cached detail.
            if (chapter.nextChapter == null) {
                // buyWithCoin is sent as autoSubscribe and fromAd as preview.
                val unlock = coreStore.networkStore.tryUnLockChapter(
                    bookId = bookId,
                    chapterId = chapterId,
                    autoSubscribe = buyWithCoin,
                    preview = fromAd
                )
                val saved = io.reactivex.internal.operators.single.SingleDoOnSuccess(unlock) { handleSuccess.invoke(it) }
                val toDomain = TryUnlockChapterMapperTwo
                io.reactivex.internal.operators.single.SingleMap(saved) { toDomain.invoke(it) }
            } else {
                io.reactivex.Single.just(ChapterUnlock(true, 0, "", chapter.toChapterDetail(), null, false, 0, null))
            }
        } else {
            val unlock = coreStore.networkStore.tryUnLockChapter(
                bookId = bookId,
                chapterId = chapterId,
                autoSubscribe = buyWithCoin,
                preview = fromAd
            )
            val saved = io.reactivex.internal.operators.single.SingleDoOnSuccess(unlock) { handleSuccess.invoke(it) }
            val toDomain = TryUnlockChapterMapperOne
            io.reactivex.internal.operators.single.SingleMap(saved) { toDomain.invoke(it) }
        }
    }
}
