/*
 * Converts a discount-reduction network model into DiscountReductionInfo. The three totals are
 * copied, and each entry of the model's data list becomes a detail holding its coin reduction and
 * date.
 */
package com.elritix.data

import app.model.DiscountReductionInfo
import app.model.DiscountReductionInfoDetail
import com.elritix.data.network.model.DiscountReductionInfoModel

internal object UserDataRepositoryGetUserDiscountReduction1 : (DiscountReductionInfoModel) -> DiscountReductionInfo {
    override fun invoke(it: DiscountReductionInfoModel): DiscountReductionInfo {
        return it.run {
            DiscountReductionInfo(
                totalReductionCoin = totalReductionCoin,
                totalReductionChapter = totalReductionChapter,
                total = total,
                discountRank = data.map {
                    DiscountReductionInfoDetail(
                        reductionCoin = it.reductionCoin,
                        date = it.date
                    )
                }
            )
        }
    }
}
