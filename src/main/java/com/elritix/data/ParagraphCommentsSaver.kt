/*
 * Returns a callback for one book and chapter that saves a comment map to the cache.
 */
package com.elritix.data

/**
 * The timestamp and user id are read each time the callback runs, not when the callback is built.
 */
@Suppress("FunctionName")
internal fun ParagraphCommentsSaver(
    repository: BookDataRepository,
    bookId: Int,
    chapterId: Int
): (Map<String, Int>) -> Unit = { comments ->
    repository.coreStore.cacheStore.saveChapterComments(
        bookId = bookId,
        id = chapterId,
        data = comments,
        time = System.currentTimeMillis(),
        uid = repository.coreStore.userId
    )
}
