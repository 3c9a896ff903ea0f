/*
 * Converts a recommendation response into BookRecommend. Each list entry becomes a
 * BookRecommendItem in the same order, and the four section titles for dedicated, free limit, ads
 * free limit and ordinary books are copied across.
 */
package com.elritix.data

import com.elritix.data.network.model.BookRecommendModel
import commonmapper.toImage
import app.model.BookRecommend
import app.model.BookRecommendItem

internal object PreferenceRecommendBooksMapper : (BookRecommendModel) -> BookRecommend {

    override fun invoke(model: BookRecommendModel): BookRecommend {
        return BookRecommend(
            model.list.map {
                // A null cover stays null through the safe call. The other fields pass through by
                // position, so their order must follow BookRecommendItem's constructor.
                BookRecommendItem(
                    it.type, it.id, it.eventId, it.prizeId, it.prizeValue,
                    it.freeEndTime, it.freeTimeLimit, it.name,
                    it.cover?.toImage(),
                    it.score, it.status, it.bookStatusName, it.className, it.receiveMethod,
                    it.receiveStatus
                )
            },
            model.dedicatedBookTitle,
            model.freelimitBookTitle,
            model.adsFreelimitBookTitle,
            model.ordinaryBookTitle
        )
    }
}
