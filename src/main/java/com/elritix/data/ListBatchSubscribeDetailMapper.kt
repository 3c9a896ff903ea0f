/*
 * Maps each BatchSubscribeDetailModel to a BatchSubscribeDetail with the same book id, chapter id,
 * time and chapter title, keeping list order; an empty list gives an empty list.
 */
package com.elritix.data

import app.model.BatchSubscribeDetail
import com.elritix.data.network.model.BatchSubscribeDetailModel

internal object ListBatchSubscribeDetailMapper :
    (List<BatchSubscribeDetailModel>) -> List<BatchSubscribeDetail> {
    override fun invoke(it: List<BatchSubscribeDetailModel>): List<BatchSubscribeDetail> {
        return it.map {
            BatchSubscribeDetail(
                it.bookId,
                it.chapterId,
                it.time,
                it.chapterTitle
            )
        }
    }
}
