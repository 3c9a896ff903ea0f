package chapter

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterDetail
import com.elritix.domain.model.ChapterUnlockHint

/**
 * The outcome of asking for one chapter in the reader: either its content is readable
 * (ChapterReady) or the server refused it with a code (ChapterError, e.g. 5002, 9006, 9008).
 */
sealed class ChapterResult(
    val bookId: String,
    val chapterId: String,
    val chapterDetail: ChapterDetail
)

class ChapterReady(
    bookId: String,
    chapterId: String,
    val content: ChapterDetail,
    val actualUnlock: Boolean,
    chapterDetail: ChapterDetail
) : ChapterResult(bookId, chapterId, chapterDetail)

class ChapterError(
    bookId: String,
    chapterId: String,
    val code: Int,
    val desc: String,
    chapterDetail: ChapterDetail,
    val hint: ChapterUnlockHint?,
    val balance: Balance?
) : ChapterResult(bookId, chapterId, chapterDetail)
