/*
 * call() chooses one of three Singles. Two fetch from the network and differ only in the mapper
 * they use. The third wraps the cached detail and is mapped by ChapterDetailMapper.
 */
package com.elritix.data

import io.reactivex.Single
import java.util.concurrent.Callable

/**
 * Callable task to load chapter detail from the cache, requesting it from the network
 * when the chapter is not cached, is VIP while [checkVip] is set, or has no next chapter.
 */
class ChapterDetailCallable(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterNum: Int,
    val checkVip: Boolean,
    val useDiscount: Boolean,
    val isPreview: Boolean
) : Callable<Single<*>> {

    /**
     * Fixed at false, so every network request made here passes autoBuy false.
     */
    val autoBuy: Boolean = false

    override fun call(): Single<*> {
        val cacheStore = repository.coreStore.cacheStore
        val cacheChapterDetail = cacheStore.getChapterDetail(bookId, chapterNum)

        // One handler serves both network branches. It runs in doOnSuccess before map, so it sees
        // the raw network result.
        val preview = ChapterDetailNewSuccessHandler(isPreview, repository, bookId)

        // For example, a cached chapter with vip 1 is refetched when checkVip is true, but with
        // checkVip false it falls to the nextChapter check.
        return if (cacheChapterDetail == null
            || checkVip && cacheChapterDetail.vip == 1
        ) {
            repository.coreStore.networkStore.getChapterNew(
                bookId,
                chapterNum,
                autoBuy,
                useDiscount
            )
                .doOnSuccess {
                    preview(it)
                }
                .map(
                    ChapterDetailNewDetailMapper
                )
        } else {
            // A cached chapter lacking nextChapter is refetched and mapped with the price mapper,
            // not the plain detail mapper.
            if (cacheChapterDetail.nextChapter == null) {
                repository.coreStore.networkStore.getChapterNew(
                    bookId,
                    chapterNum,
                    autoBuy,
                    useDiscount
                )
                    .doOnSuccess {
                        preview(it)
                    }
                    .map(
                        ChapterDetailNewDetailWithPriceMapper
                    )
            } else {
                // A cache hit makes no request and skips the preview handler.
                Single.just(cacheChapterDetail)
                    .map(
                        ChapterDetailMapper
                    )
            }
        }
    }
}
