/*
 * Implements ReaderApi by requesting paged purchase, cost-book, batch-subscribe and premium
 * records from the network API. Each request passes through SingleErrorResolver and is then
 * converted by a mapper specific to that list. Fixed page sizes are passed: 15 for purchases and
 * the premium log, 16 for cost lists. Only the premium log also applies
 * SingleRefreshBalanceTransformer, after error resolution.
 */
package com.elritix.data

import app.service.ReaderApi
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.transform.SingleRefreshBalanceTransformer

class AccountDataRepository(val coreStore: CoreStore) : ReaderApi {
    override fun listPurchaseDetail(page: Int) =
        coreStore.networkStore.api.getPurchaseDetails(page, 15)
            .compose(SingleErrorResolver())
            .map(ListPurchaseDetailMapper)

    override fun listCostBookDetail(
        bookId: Int,
        page: Int
    ) =
        coreStore.networkStore.api.getCostDetails(bookId, page, 16)
            .compose(SingleErrorResolver())
            .map(ListCostBookDetailMapper)

    override fun listCostBooks(page: Int) =
        coreStore.networkStore.api.getCostList(page, 16)
            .compose(SingleErrorResolver())
            .map(ListCostBooksMapper)

    /**
     * Unlike the other lists, no page size is sent here, only book, chapter and page.
     */
    override fun listBatchSubscribeDetail(
        bookId: Int,
        chapterId: Int,
        page: Int
    ) =
        coreStore.networkStore.api.getBatchDetails(bookId, chapterId, page)
            .compose(SingleErrorResolver())
            .map(ListBatchSubscribeDetailMapper)

    override fun listPremiumLog(page: Int) =
        coreStore.networkStore.api.getPremiumList(page, 15)
            .compose(SingleErrorResolver())
            .compose(SingleRefreshBalanceTransformer(coreStore))
            .map(ListPremiumLogMapper)
}
