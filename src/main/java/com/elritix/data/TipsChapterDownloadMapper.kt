/*
 * Copies the discount, discount relief and whole-subscribe values from the network model into
 * TipsChapterDownload unchanged.
 */
package com.elritix.data

import app.model.TipsChapterDownload
import com.elritix.data.network.model.TipsChapterDownloadModel

internal object TipsChapterDownloadMapper : (TipsChapterDownloadModel) -> TipsChapterDownload {
    override fun invoke(p1: TipsChapterDownloadModel): TipsChapterDownload {
        return TipsChapterDownload(
            p1.discount,
            p1.discountRelief,
            p1.wholeSubscribe
        )
    }
}
