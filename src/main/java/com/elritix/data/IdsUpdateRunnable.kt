package com.elritix.data

import io.reactivex.functions.Action

class IdsUpdateRunnable(
    val instance: BookDataRepository,
    val bookId: Int,
    val ids: IntArray,
) : Action {

    override fun run() {
        instance.coreStore.apply {
            invalidate()
            // bookId is passed as the folder id; ids are the books added to it.
            local.addBooksToFolder(
                userId = userId,
                folderId = bookId,
                bookIds = ids
            )
        }
    }
}
