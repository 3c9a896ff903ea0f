/*
 * Maps a chapter download list response into the app model. Each entry in data becomes a
 * ChapterDownloadItem in the same order, and the three list-level flags pass through.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDownloadListModel
import app.model.ChapterDownloadItem
import app.model.ChapterDownloadList

internal object ListChapterDownloadMapper : (ChapterDownloadListModel) -> ChapterDownloadList {

    override fun invoke(model: ChapterDownloadListModel): ChapterDownloadList {
        return ChapterDownloadList(
            model.data.map {
                // The arguments are positional, so their order must match ChapterDownloadItem's
                // constructor; an empty data list yields an empty item list.
                ChapterDownloadItem(
                    it.chapterNum, it.chapterTitle, it.chapterCodeDesc,
                    it.count, it.discount, it.discountRelief, it.ifDiscountPrice,
                    it.originPrice, it.realPrice, it.discountReliefZH, it.chapterId
                )
            },
            model.wholeSubscribe,
            model.dedicatedPremium,
            model.defaultSelected
        )
    }
}
