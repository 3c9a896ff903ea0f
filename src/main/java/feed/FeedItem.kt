package feed

import app.model.CommentReply
import app.model.UserFeed

/**
 * One row of the feedback detail list. [itemType] picks the row layout in DetailAdapter: 1 the
 * feedback header, 2 an admin reply, 3 a later message of the user.
 */
sealed class FeedItem(val itemType: Int) {
    class Feed(val feed: UserFeed) : FeedItem(1)
    class Reply(val reply: CommentReply) : FeedItem(2)
    class UserReply(val feed: UserFeed) : FeedItem(3)
}
