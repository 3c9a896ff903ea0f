/*
 * Declares recommendation queries by tag, category, author, keyword and feed, all with untyped
 * results. Every call that takes a page accepts null for it. The keyword and feed lookups return
 * Flowables and take a refresh flag.
 */
package app.service

import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

interface RecommendApi {
    fun getRecommendByTag(category: Int, page: Int?, tag: String, size: Int?): Single<*>
    fun getRecommendBooks(category: Int, page: Int?): Single<*>
    fun getRecommendCount(category: Int, type: Int): Single<*>
    fun getRecommendByAuthor(name: String, page: Int?): Single<*>
    fun getRecommendByKeyword(keyword: String, page: Int?, refresh: Boolean): Flowable<*>
    fun getRecommendFeed(page: Int?, refresh: Boolean, category: Int): Flowable<*>
    fun getRecommendPage(category: Int, page: Int?, tag: String, size: Int?): Single<*>

    /**
     * getRecommendByTagWithDefaults always passes page as null. tag!! throws a
     * NullPointerException when tag is null and mask does not contain 8. For example, mask 12
     * gives tag "" and size null, and mask 0 with tag "x" and size 20 passes both through.
     */
    object RecommendApiDefaults {
        // Bit 4 of mask leaves size at null, bit 8 leaves tag empty.
        @JvmStatic
        fun getRecommendByTagWithDefaults(
            category: Int,
            mask: Int,
            api: RecommendApi,
            size: Int?,
            tag: String?
        ): Single<*> =
            api.getRecommendByTag(
                category,
                null,
                if ((mask and 8) != 0) "" else tag!!,
                if ((mask and 4) != 0) null else size
            )
    }
}
