/*
 * Converts a BookSubscriptionModel into a ChapterDiscount through the toBookSubscription
 * extension, usable wherever a mapping function is expected.
 */
package com.elritix.data

import app.mapper.toBookSubscription
import app.model.ChapterDiscount
import com.elritix.data.network.model.BookSubscriptionModel

internal object ChapterDiscountMapper : (BookSubscriptionModel) -> ChapterDiscount {
    override fun invoke(p1: BookSubscriptionModel): ChapterDiscount = p1.toBookSubscription()
}
