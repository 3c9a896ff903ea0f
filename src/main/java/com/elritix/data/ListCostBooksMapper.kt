/*
 * Maps each CostBookModel to a CostBook, copying its fields in list order; the cover goes through
 * ImageMapper.toImage only when present, so a null cover stays null instead of failing.
 */
package com.elritix.data

import app.model.CostBook
import com.elritix.data.network.model.CostBookModel
import commonmapper.ImageMapper

internal object ListCostBooksMapper : (List<CostBookModel>) -> List<CostBook> {
    override fun invoke(list: List<CostBookModel>): List<CostBook> {
        return list.map {
            CostBook(
                it.coin,
                it.premium,
                it.costNum,
                it.bookId,
                it.bookName,
                it.authorName,
                it.isDiscount,
                it.bookCover?.let { ImageMapper.toImage(it) },
                it.entireSubscription,
                it.costTime,
                it.section
            )
        }
    }
}
