/*
 * Wraps the ApiService built from the given ApiClient and turns typed Kotlin arguments into the
 * query values and form maps the endpoints take. Most calls unwrap the response to its data or
 * pass it through a mapper. setToken writes to the header interceptor held by that same client, so
 * it needs to run before requests that should carry the token.
 */
package com.elritix.data.network

import com.elritix.common.network.ApiClient
import com.elritix.data.network.request.BookBatchModel

class RemoteProvider(
    val client: ApiClient,
) {

    /**
     * Created once from the client when the provider is built; every method here goes through this
     * instance.
     */
    internal val api: ApiService = client.create(ApiService::class.java)

    /**
     * Calls the same endpoint as tryUnLockChapter with the flags sent as 1 or 0, but maps the
     * response through ChapterDetailNewMapper, which is given the bookId.
     */
    fun getChapterNew(
        bookId: Int,
        chapterId: Int,
        autoBuy: Boolean,
        isCached: Boolean,
    ) = api.getChapterDetail(
        bookId,
        chapterId,
        if (autoBuy) 1 else 0,
        if (isCached) 1 else 0
    ).map(ChapterDetailNewMapper(bookId))

    /**
     * The chapter with its unlock outcome, unmapped: autoSubscribe pays for a locked chapter from
     * the balance, preview asks for the preview content. Both go as 1 or 0.
     */
    fun tryUnLockChapter(
        bookId: Int,
        chapterId: Int,
        autoSubscribe: Boolean,
        preview: Boolean
    ) = api.getChapterDetail(
        bookId,
        chapterId,
        if (autoSubscribe) 1 else 0,
        if (preview) 1 else 0
    )

    /**
     * Sets the value on the client's shared header interceptor rather than on a single call, so
     * requests sent after this through that interceptor carry the "Bearer " prefix plus the token.
     */
    fun setToken(token: String) {
        client.mHeaderInterceptor.value.authorization = "Bearer $token"
    }

    /**
     * Currency follows the channel: "alipay" or "weixin" gives CNY, and any other value, including
     * an empty string, gives USD, so "google" gets USD.
     */
    fun getProductList(channel: String, source: String) =
        api.getChargeList(
            hashMapOf(
                "channel_code" to channel,
                "currency" to if (channel == "alipay" || channel == "weixin") "CNY" else "USD",
                "source" to source
            )
        ).map { it.data }

    /**
     * A null orderId is sent as an empty order_id, while channel_code and book_id are added only
     * when non-null; section goes as its decimal string, and the mapper receives purchaseToken and
     * sku.
     */
    fun completeHuaWeiOrder(
        packageName: String,
        sku: String,
        purchaseToken: String,
        section: Int,
        orderId: String? = null,
        bookId: String? = null,
        channel_code: String? = null
    ) = api.verifyHuaweiCharge(
        mutableMapOf(
            "package_name" to packageName,
            "product_id" to sku,
            "purchase_token" to purchaseToken,
            "order_id" to (orderId ?: ""),
            "section" to section.toString()
        ).also { map ->
            channel_code?.also {
                // Added after the map is built, so a null channel leaves the key out instead of
                // sending an empty value.
                map["channel_code"] = it
            }
            bookId?.also {
                map["book_id"] = it
            }
        }
    ).map(HuaWeiOrderPaymentMapper(purchaseToken, sku))

    /**
     * orderId has a default but comes before section, which has none, so a caller that omits
     * orderId has to pass section by name.
     */
    fun completeGooglePlayOrder(
        packageName: String,
        sku: String,
        purchaseToken: String,
        orderId: String? = null,
        section: Int,
        bookId: String? = null
    ) = api.verifyGoogleCharge(
        mutableMapOf<String, String>(
            "package_name" to packageName,
            "product_id" to sku,
            "purchase_token" to purchaseToken,
            "order_id" to (orderId ?: ""),
            "section" to section.toString()
        ).also { map ->
            bookId?.also {
                // book_id is left out when null; there is no channel_code field on this path.
                map["book_id"] = it
            }
        }
    ).map(GooglePlayOrderPaymentMapper(purchaseToken, sku))

    /**
     * Unwraps the response to its data field.
     */
    fun getLastPageBookInfo(bookId: Int) = api.getLastPageBookInfo(bookId).map { it.data }

    /**
     * The id goes to the premium-activity endpoint, and only the data field is returned.
     */
    fun getDedicatedCouponInfo(id: Int) = api.getLastPagePremiumActivity(id).map { it.data }

    /**
     * spreadShield is always true here, and the response is returned unmapped.
     */
    fun getBooksByIds(bookIds: IntArray) = api.getBooksBatch(
        BookBatchModel(
            ids = bookIds,
            spreadShield = true
        )
    )
}
