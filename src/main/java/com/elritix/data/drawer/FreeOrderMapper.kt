/*
 * Converts a network FreeOrderModel into a FreeOrder domain object by mapping its chapter list,
 * event info and recommended books into promotion model types. Cover strings become images through
 * toImage. Each list is mapped element by element, keeping order.
 */
package com.elritix.data.drawer

import com.elritix.data.drawer.network.model.FreeOrderModel
import commonmapper.ImageMapper
import commonmapper.toImage
import promotion.model.EventInfo
import promotion.model.FreeOrder
import promotion.model.FreeOrderChapter
import promotion.model.RecommendBook
import promotion.model.RecommendBooks

internal object FreeOrderMapper : (FreeOrderModel) -> FreeOrder {

    override fun invoke(it: FreeOrderModel): FreeOrder {
        val model = it

        return FreeOrder(
            chapterList = it.chapterList.map {
                // The arguments are positional, so their order must follow the FreeOrderChapter
                // constructor.
                FreeOrderChapter(
                    it.bookId, it.chapterId,
                    it.bookCover.toImage(), it.bookName,
                    it.chapterTitle, it.status, it.endTime,
                    it.countDown
                )
            },
            eventInfo = it.eventInfo.run {
                // run exposes eventInfo's fields without a qualifier.
                EventInfo(eventId, eventName, bannerImg, deepLink)
            },
            recommendBooks = model.recommendBooks.run {
                // The arguments are positional. Inside run, data is recommendBooks.data, and each
                // item becomes a RecommendBook with its cover converted.
                RecommendBooks(
                    name, posType, posId, title, tjNum, deepLink,
                    data.map {
                        RecommendBook(
                            it.bookId,
                            it.bookName,
                            it.bookCover.toImage()
                        )
                    })
            }
        )
    }
}
