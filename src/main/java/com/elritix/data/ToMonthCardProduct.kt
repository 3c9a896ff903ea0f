/*
 * Converts a month card product response into the app MonthCardProduct. The model supplies two
 * lists, and each element is mapped one to one: list items become MonthlyCardList entries, while
 * cardList items become CardList entries. No field is computed, filtered or defaulted; values move
 * across by name, so a field added to either model has to be added to this mapping as well.
 */
package com.elritix.data

import app.model.CardList
import app.model.MonthCardProduct
import app.model.MonthlyCardList
import com.elritix.data.network.model.MonthCardProductModel

/**
 * A stateless singleton used as a function value, so callers can pass it wherever a
 * (MonthCardProductModel) -> MonthCardProduct is expected.
 */
internal object ToMonthCardProduct : (MonthCardProductModel) -> MonthCardProduct {
    /**
     * Builds two lists of different shapes from one model. Both keep the source order and length.
     */
    override fun invoke(p1: MonthCardProductModel): MonthCardProduct = with(p1) {
        // Named arguments keep the two list parameters from being swapped by position.
        MonthCardProduct(
            list = list.map {
                // All twenty-six fields are copied by name with no conversion, including
                // expiryTime and currentTime and display fields such as colors and badge text.
                MonthlyCardList(
                    id = it.id,
                    mark = it.mark,
                    currency = it.currency,
                    orderType = it.orderType,
                    cardType = it.cardType,
                    price = it.price,
                    orderFee = it.orderFee,
                    coin = it.coin,
                    premium = it.premium,
                    receivePremium = it.receivePremium,
                    days = it.days,
                    title = it.title,
                    titleBackgroundColor = it.titleBackgroundColor,
                    titleFontColor = it.titleFontColor,
                    envelopeColor = it.envelopeColor,
                    expired = it.expired,
                    status = it.status,
                    activityText = it.activityText,
                    dailyReceivePaypal = it.dailyReceivePaypal,
                    isActivity = it.isActivity,
                    expiryTime = it.expiryTime,
                    currentTime = it.currentTime,
                    dailyReceive = it.dailyReceive,
                    buyUrl = it.buyUrl,
                    badgeText = it.badgeText,
                    badgeColor = it.badgeColor,
                )
            },
            cardList = cardList.map {
                // CardList takes only eight fields.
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
