/*
 * Merges shielded chapter ids from the server into the local cache book by book. Once every book
 * is saved, it invalidates the book_shield_list entry in RxStore.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.ShieldListModel

internal class UserDataRepositoryGetUserShieldList1(private val repository: UserDataRepository) :
    (ShieldListModel) -> Unit {

    override fun invoke(shieldList: ShieldListModel) {
        val cacheStore = repository.coreStore.cacheStore
        for (list in shieldList.shieldList) {
            val oldShieldedChapters = cacheStore.getShieldedChapters(list.bookId)

            // With no stored chapters, the server list is saved as is. Otherwise the old ids come
            // first and the new ones are appended without removing duplicates: [1, 2] plus [2, 3]
            // is saved as [1, 2, 2, 3].
            val isEmpty = oldShieldedChapters.isNullOrEmpty()
            if (isEmpty) {
                cacheStore.saveShieldedChapters(list.bookId, list.chapterIds)
            } else {
                val newShieldList = mutableListOf<Int>()
                // The !! holds because the null-or-empty case took the other branch.
                newShieldList.addAll(oldShieldedChapters!!)
                newShieldList.addAll(list.chapterIds)
                cacheStore.saveShieldedChapters(list.bookId, newShieldList)
            }
        }
        // Runs once after the loop, not once per book.
        RxStore.invalidate("book_shield_list")
    }
}
