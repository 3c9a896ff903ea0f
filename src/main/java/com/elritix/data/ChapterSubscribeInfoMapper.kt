/*
 * Copies every field of a ChapterSubscribeInfoModel into the app's ChapterSubscribeInfo one to
 * one, with no conversion or defaults.
 */
package com.elritix.data

import app.model.ChapterSubscribeInfo
import com.elritix.data.network.model.ChapterSubscribeInfoModel

internal object ChapterSubscribeInfoMapper : (ChapterSubscribeInfoModel) -> ChapterSubscribeInfo {
    override fun invoke(p1: ChapterSubscribeInfoModel): ChapterSubscribeInfo {
        // Arguments are positional, so their order must match the ChapterSubscribeInfo
        // constructor; swapping two values of the same type would still compile.
        return ChapterSubscribeInfo(
            p1.chapterId,
            p1.title,
            p1.chapterPrice,
            p1.content,
            p1.readTips,
            p1.costType,
            p1.isNewBook,
            p1.originalPrice,
            p1.ifDiscountPrice,
            p1.dedicatedPremium,
            p1.discount,
            p1.discountText
        )
    }
}
