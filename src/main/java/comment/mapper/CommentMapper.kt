/*
 * Converts a network CommentModel into the app's Comment. Scalar fields are copied one to one,
 * nested chapter and book objects are rebuilt, and replies are mapped by calling this same
 * function on each one.
 */
package comment.mapper

import app.model.Chapter
import com.elritix.data.comment.network.model.CommentModel
import app.model.Comment
import app.model.CommentBook
import commonmapper.ImageMapper

fun CommentModel.toComment(): Comment = Comment(
    commentId = commentId,
    commentType = commentType,
    commentTarget = commentTarget,
    commentTop = commentTop,
    commentGood = commentGood,
    parentId = parentId,
    userId = userId,
    commentTitle = commentTitle,
    commentContent = commentContent,
    commentTimeSeconds = commentTimeSeconds,
    commentTime = commentTime,
    commentSender = commentSender,
    voteNum = voteNum,
    isVote = isVote,
    userNick = userNick,
    userAvatar = userAvatar,
    isVip = isVip,
    isAuthor = isAuthor,
    chapter = chapter?.let {
        // Only id, bookId and title come from the model; the last two positional arguments are
        // always 0.
        Chapter(
            id = it.id,
            bookId = it.bookId,
            title = it.title,
            0,
            0
        )
    },
    reply = reply?.map { it.toComment() },
    discountVip = discountVip,
    books = books?.let {
        CommentBook(
            bookId = it.bookId,
            bookName = it.bookName,
            bookStatus = it.bookStatus,
            className = it.className,
            bookWords = it.bookWords,
            cover = it.cover?.let { cover -> ImageMapper.toImage(cover) }
        )
    },
    userVipLevel = userVipLevel,
    userVipType = userVipType
)
