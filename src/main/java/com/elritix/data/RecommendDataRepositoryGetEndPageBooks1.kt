/*
 * Rewrites the chapter content of an end-page book model in place and returns that same instance,
 * so its changes reach EndPageBook only if this step runs before
 * RecommendDataRepositoryGetEndPageBooks2.
 */
package com.elritix.data

import com.elritix.data.network.model.EndPageBookModel
import xc.ChapterMarks

internal object RecommendDataRepositoryGetEndPageBooks1 : Function1<EndPageBookModel, EndPageBookModel> {
    /**
     * Each chapter's content goes through encode, keyed by the book's bookId and the chapter's
     * chapterId, and is wrapped in a String before decode runs.
     */
    override fun invoke(it: EndPageBookModel): EndPageBookModel {
        // Replaces each chapter's content with its decoded text.
        it.chapters.forEach { chapter ->
            chapter.content = ChapterMarks.ChapterContentCrypto.decode(
                String(
                    ChapterMarks.ChapterContentCrypto.encode(
                        it.bookId,
                        chapter.chapterId,
                        chapter.content
                    )
                )
            )
        }
        return it
    }
}
