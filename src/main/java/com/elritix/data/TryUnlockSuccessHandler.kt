/*
 * Applies a successful unlock response: writes the returned balance to the database and, unless
 * notCache is set, caches the chapter and invalidates the chapter-id key.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.ChapterDetailNewModel

internal class TryUnlockSuccessHandler(
    private val notCache: Boolean,
    private val repository: BookDataRepository,
    private val bookId: Int
) : Function1<ChapterDetailNewModel, Unit> {
    override fun invoke(it: ChapterDetailNewModel) {
        // Only success == 1 leads to any write; a null balance skips the balance update but not
        // the cache step.
        if (it.success == 1) {
            it.balance?.let { balance ->
                repository.coreStore.databaseStore.updateUserBalance(
                    balance.coin,
                    balance.premium,
                    balance.dedicatedPremium
                )
            }
            if (!notCache) {
                repository.coreStore.cacheStore.saveChapterDetail(bookId, it.chapter)
                RxStore.invalidate(repository.cachedChapterIdsKey)
            }
        }
    }
}
