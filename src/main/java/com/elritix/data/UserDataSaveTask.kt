/*
 * Runs as an Action that caches the chapter's map for the current user, stamped with the current
 * time in milliseconds.
 */
package com.elritix.data

import io.reactivex.functions.Action

class UserDataSaveTask(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
    val data: Map<String, Int>
) : Action {
    override fun run() {
        repository.coreStore.cacheStore.saveChapterComments(
            bookId,
            chapterId,
            data,
            System.currentTimeMillis(),
            repository.coreStore.userId
        )
    }
}
