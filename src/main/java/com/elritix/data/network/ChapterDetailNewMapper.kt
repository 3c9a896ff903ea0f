/*
 * Decrypts the content of the chapter nested in the model, keyed by the stored book id and that
 * chapter's id.
 */
package com.elritix.data.network

import com.elritix.data.network.model.ChapterDetailNewModel
import xc.ChapterMarks

/**
 * Convert ChapterDetailModel.
 */
internal class ChapterDetailNewMapper(private val bookId: Int) :
    (ChapterDetailNewModel) -> ChapterDetailNewModel {
    override fun invoke(model: ChapterDetailNewModel): ChapterDetailNewModel =
        with(model.chapter) {
            model.copy(
                chapter = copy(
                    content = String(
                        ChapterMarks.ChapterContentCrypto.decrypt(
                            bookId,
                            id,
                            content
                        )
                    )
                )
            )
        }
}
