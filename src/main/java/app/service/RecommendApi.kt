package app.service

import io.reactivex.internal.operators.flowable.r_2
import io.reactivex.internal.operators.single.j_2
import rx.RxSingle

interface RecommendApi {
    fun getRecommendByTag(category: Int, page: Int?, tag: String, size: Int?): j_2<*>
    fun getRecommendBooks(category: Int, page: Int?): j_2<*>
    fun getRecommendCount(category: Int, type: Int): j_2<*>
    fun getRecommendByAuthor(name: String, page: Int?): j_2<*>
    fun getRecommendByKeyword(keyword: String, page: Int?, refresh: Boolean): r_2<*>
    fun getRecommendFeed(page: Int?, refresh: Boolean, category: Int): r_2<*>
    fun getRecommendPage(category: Int, page: Int?, tag: String, size: Int?): j_2<*>

    object RecommendApiDefaults {
        // Bit 4 of mask leaves size at null, bit 8 leaves tag empty.
        @JvmStatic
        fun getRecommendByTagWithDefaults(
            category: Int,
            mask: Int,
            api: RecommendApi,
            size: Int?,
            tag: String?
        ): RxSingle<*> =
            api.getRecommendByTag(
                category,
                null,
                if ((mask and 8) != 0) "" else tag!!,
                if ((mask and 4) != 0) null else size
            )
    }
}
