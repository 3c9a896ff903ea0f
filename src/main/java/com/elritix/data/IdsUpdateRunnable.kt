/*
 * Cancels the pending balance refresh, then adds the given ids to the folder numbered bookId for
 * the current user.
 */
package com.elritix.data

import io.reactivex.functions.Action

class IdsUpdateRunnable(
    val instance: BookDataRepository,
    val bookId: Int,
    val ids: IntArray,
) : Action {

    override fun run() {
        instance.coreStore.apply {
            cancelBalanceRefresh()
            databaseStore.addBooksToFolder(
                uid = userId,
                folderId = bookId,
                ids = ids
            )
        }
    }
}
