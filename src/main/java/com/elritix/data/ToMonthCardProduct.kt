package com.elritix.data

import app.model.CardList
import app.model.MonthCardProduct
import app.model.MonthlyCardList
import com.elritix.data.network.model.MonthCardProductModel

internal object ToMonthCardProduct : (MonthCardProductModel) -> MonthCardProduct {
    /**
     * Builds two lists of different shapes from one model. Both keep the source order and length,
     * so sortOrder is copied but not applied here.
     */
    override fun invoke(p1: MonthCardProductModel): MonthCardProduct = with(p1) {
        MonthCardProduct(
            list = list.map {
                MonthlyCardList(
                    productId = it.productId,
                    productName = it.productName,
                    price = it.price,
                    priceCurrencyCode = it.priceCurrencyCode,
                    regularPrice = it.regularPrice,
                    coinName = it.coinName,
                    dailyReceive = it.dailyReceive,
                    totalReceive = it.totalReceive,
                    validDays = it.validDays,
                    cardType = it.cardType,
                    title = it.title,
                    desc = it.desc,
                    imageUrl = it.imageUrl,
                    badge = it.badge,
                    buttonText = it.buttonText,
                    status = it.status,
                    remainDays = it.remainDays,
                    expiredTime = it.expiredTime,
                    tip = it.tip,
                    ruleDesc = it.ruleDesc,
                    discountDesc = it.discountDesc,
                    firstReceive = it.firstReceive,
                    backgroundColor = it.backgroundColor,
                    rewardDesc = it.rewardDesc,
                    subscribed = it.subscribed,
                    sortOrder = it.sortOrder,
                )
            },
            cardList = cardList.map {
                // CardList takes only eight fields, including expired, which MonthlyCardList does
                // not take. MonthlyCardList uses expiredTime instead.
                CardList(
                    dailyReceive = it.dailyReceive,
                    productId = it.productId,
                    expired = it.expired,
                    cardType = it.cardType,
                    title = it.title,
                    desc = it.desc,
                    status = it.status,
                    remainDays = it.remainDays,
                )
            },
        )
    }
}
