/*
 * Maps a network discount-detail model into the app's DiscountDetailInfo. Scalar fields are copied
 * under the same names, except currency, which becomes currencyCode. Rank entries, privileges and
 * the banner are rebuilt as app model objects, and recommends is passed to the toStoreRecommend
 * mapper.
 */
package com.elritix.data

import app.mapper.toStoreRecommend
import app.model.DialogRecommendBanner
import app.model.DiscountDetailInfo
import app.model.DiscountRank
import app.model.Privilege
import com.elritix.data.network.model.DiscountDetailInfoModel

internal object UserDataRepositoryGetUserDiscountDetailInfo1 :
    (DiscountDetailInfoModel) -> DiscountDetailInfo {
    override fun invoke(it: DiscountDetailInfoModel): DiscountDetailInfo {
        // run makes the model's properties readable without a prefix. Inside the map lambdas
        // below, it means each list element, not the outer model.
        return it.run {
            DiscountDetailInfo(
                productId = productId,
                price = price,
                currencyCode = currency,
                discount = discount,
                discountDesc = discountDesc,
                isBought = isBought,
                expiryTime = expiryTime,
                averageReduction = averageReduction,
                totalReductionCoin = totalReductionCoin,
                totalReplaceText = totalReplaceText,
                buyImageUrl = buyImageUrl,
                boughtImageUrl = boughtImageUrl,
                ruleDesc = ruleDesc,
                discountRank = discountRank.map {
                    DiscountRank(
                        reductionCoin = it.reductionCoin,
                        reductionChapter = it.reductionChapter,
                        date = it.date,
                        userId = it.userId,
                        siteId = it.siteId,
                        userNick = it.userNick
                    )
                },
                privileges = privileges.map {
                    Privilege(
                        imageUrl = it.imageUrl,
                        name = it.name,
                        intro = it.intro
                    )
                },
                banner = it.banner.run {
                    DialogRecommendBanner(
                        url = url,
                        title = title,
                        imageUrl = imageUrl
                    )
                },
                recommends = recommends.toStoreRecommend()

            )
        }
    }
}
