/*
 * Decrypts a chapter's content using the book id given at construction and the chapter's own id,
 * and returns a copy whose content is the decrypted result turned into a String.
 */
package com.elritix.data.network

import com.elritix.data.network.model.ChapterDetailModel
import xc.ChapterMarks

/**
 * Convert ChapterDetailModel.
 */
internal class ChapterDetailMapper(private val bookId: Int) :
    (ChapterDetailModel) -> ChapterDetailModel {
    override fun invoke(model: ChapterDetailModel): ChapterDetailModel =
        model.copy(
            content = String(
                ChapterMarks.ChapterContentCrypto.decrypt(
                    bookId,
                    model.id,
                    model.content
                )
            )
        )
}
