/*
 * Serializable value grouping an optional payment result, banner, store recommendations and event
 * list with tip texts and a prize list. Only those four nullable objects and prizeList must always
 * be passed.
 */
package com.elritix.domain.model

import app.model.DialogEventList
import app.model.DialogRecommendBanner
import app.model.PaymentMessage
import app.model.PrizeItem
import app.model.StoreRecommend
import java.io.Serializable

data class DialogRecommend(
    val result: PaymentMessage?,
    val banner: DialogRecommendBanner?,
    val recommends: StoreRecommend?,
    val event: DialogEventList?,
    val firstOpenTips: String = "",
    val openTips: String = "",
    val upgradeSuccessTips:String ="",
    val isFirstOpen: Boolean = false,
    val signTips: String = "",
    val prizeList: List<PrizeItem>
) : Serializable
