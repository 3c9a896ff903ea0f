/*
 * Builds a CommentPage from a comment list response, converting each of its two optional lists
 * with toComment.
 */
package com.elritix.data.comment

import com.elritix.data.comment.network.model.CommentListModel
import comment.mapper.toComment
import model.CommentPage

/**
 * Maps a [CommentListModel] into a [CommentPage] using [CommentMapper].
 */
internal object BookDetailCommentsMapper : (CommentListModel) -> CommentPage {
    /**
     * A null list in the model stays null in the page instead of becoming empty.
     */
    override fun invoke(model: CommentListModel): CommentPage = CommentPage(
        model.zxList?.map { it.toComment() },
        model.recommendComment?.map { it.toComment() },
    )
}
