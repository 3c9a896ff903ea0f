/*
 * Copies a discount network model into the app's DiscountInfo with the same five fields, matching
 * the copy the cached-read path makes after parsing.
 */
package com.elritix.data

import app.model.DiscountInfo
import com.elritix.data.network.model.DiscountInfoModel

internal object UserDataRepositoryRefreshUserDiscountInfo2 : (DiscountInfoModel) -> DiscountInfo {
    override fun invoke(it: DiscountInfoModel): DiscountInfo {
        return DiscountInfo(
            discount = it.discount,
            bought = it.bought,
            expiry = it.expiry,
            desc = it.desc,
            expiryTime = it.expiryTime
        )
    }
}
