package com.elritix.data

/**
 * Saved comments are stamped with the current time and user id.
 */
@Suppress("FunctionName")
internal fun ParagraphCommentsSaver(
    repository: BookDataRepository,
    bookId: Int,
    chapterId: Int
): (Map<String, Int>) -> Unit = { comments ->
    repository.coreStore.cacheStore.saveChapterComments(
        bookId = bookId,
        chapterId = chapterId,
        comments = comments,
        ts = System.currentTimeMillis(),
        userId = repository.coreStore.currentUserId()
    )
}
