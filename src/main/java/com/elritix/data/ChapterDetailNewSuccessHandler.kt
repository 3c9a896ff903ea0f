/*
 * Processes chapter-detail responses. The class only passes each model to a supplied callback. The
 * same-named factory function stores the balance, caches the chapter under bookId and invalidates
 * cachedChapterIdsKey, or throws ResolvedErrorException; its shield flag lets two error codes
 * still cache the chapter.
 */
package com.elritix.data

import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.ChapterDetailNewModel

class ChapterDetailNewSuccessHandler(
    private val handleSuccess: (ChapterDetailNewModel) -> Any?
) : (ChapterDetailNewModel) -> Unit {

    override fun invoke(model: ChapterDetailNewModel) {
        handleSuccess(model)
    }
}

@Suppress("FunctionName")
internal fun ChapterDetailNewSuccessHandler(
    shield: Boolean,
    repository: BookDataRepository,
    bookId: Int
): (ChapterDetailNewModel) -> Unit = { response ->
    val success = response.success
    val chapter = response.chapter
    val balance = response.balance
    if (success == 1) {
        // On success the balance is written only when actual is 1; a success with actual 0 leaves
        // the stored balance unchanged.
        if (response.actual == 1 && balance != null) {
            repository.coreStore.databaseStore.updateUserBalance(
                balance.coin,
                balance.premium,
                balance.dedicatedPremium
            )
        }
        repository.coreStore.cacheStore.saveChapterDetail(bookId, chapter)
        RxStore.invalidate(repository.cachedChapterIdsKey)
    } else {
        // On failure any returned balance is stored before the throw, so it is recorded even when
        // the request errors.
        if (balance != null) {
            repository.coreStore.databaseStore.updateUserBalance(
                balance.coin,
                balance.premium,
                balance.dedicatedPremium
            )
        }
        // With shield on, these codes still deliver the chapter, so it is cached instead of failing
        if (shield && (response.code == ResolvedErrorException.ERROR_NOT_SUBSCRIBE || response.code == ResolvedErrorException.ERROR_NO_COIN)) {
            repository.coreStore.cacheStore.saveChapterDetail(bookId, chapter)
            RxStore.invalidate(repository.cachedChapterIdsKey)
        } else {
            // Any other code, or these two codes without shield, surfaces as an exception carrying
            // the response's code and desc.
            throw ResolvedErrorException(response.code, response.desc)
        }
    }
}
