/*
 * Declares paged purchase and spending history: purchases, costs per book, books spent on, batch
 * subscription chapters and premium logs. Every call takes a page number and returns a Single of a
 * list.
 */
package app.service

import app.model.BatchSubscribeDetail
import app.model.CostBook
import app.model.CostDetail
import app.model.PremiumDetail
import app.model.PurchaseDetail
import io.reactivex.Single

interface ReaderApi {
    fun listPurchaseDetail(page: Int): Single<List<PurchaseDetail>>
    fun listCostBookDetail(bookId: Int, page: Int): Single<List<CostDetail>>
    /**
     * Lists the chapters of one batch subscription, one page at a time.
     */
    fun listBatchSubscribeDetail(bookId: Int, chapterId: Int, page: Int): Single<List<BatchSubscribeDetail>>
    fun listCostBooks(page: Int): Single<List<CostBook>>
    fun listPremiumLog(page: Int): Single<List<PremiumDetail>>
}
