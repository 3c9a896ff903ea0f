/*
 * Maps each CostDetailModel to a CostDetail, copying its fields in order and turning the numeric
 * batch flag into a Boolean.
 */
package com.elritix.data

import app.model.CostDetail
import com.elritix.data.network.model.CostDetailModel

internal object ListCostBookDetailMapper : (List<CostDetailModel>) -> List<CostDetail> {
    override fun invoke(list: List<CostDetailModel>): List<CostDetail> {
        return list.map {
            // Only batch == 1 becomes true; 0 or any other value, such as 2, becomes false.
            CostDetail(
                it.id,
                it.bookId,
                it.chapterId,
                it.coin,
                it.premium,
                it.costTime,
                it.discountCoin,
                it.chapterTitle,
                it.batch == 1
            )
        }
    }
}
