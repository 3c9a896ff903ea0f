/*
 * Converts each FeedDetailModel into an ItemPair holding an optional CommentReply and an optional
 * user feed, keeping the list order.
 */
package com.elritix.data

import com.elritix.data.network.model.FeedDetailModel
import app.model.CommentReply
import app.model.ItemPair
import app.mapper.toUserFeed

internal object FeedDetailListMapper : (List<FeedDetailModel>) -> List<ItemPair> {

    override fun invoke(it: List<FeedDetailModel>): List<ItemPair> {
        return it.map {
            ItemPair(
                it.reply?.run {
                    // A null reply gives a null CommentReply; otherwise its five fields are copied
                    // by position, and a null userFeed likewise stays null.
                    CommentReply(
                        admName,
                        admContent,
                        admCtime,
                        replyTimeSeconds,
                        replyImages
                    )
                },
                it.userFeed?.let { feed -> feed.toUserFeed() }
            )
        }
    }
}
