/*
 * Holds one store recommendation entry with its texts, lists and countdowns, plus a mutable load
 * state.
 */
package app.model

import com.elritix.domain.model.State

/**
 * None of the 22 parameters has a default, so callers must pass every one.
 */
data class StoreRecommend constructor(
    val name: String,
    val subtitle: String,//副标题
    val books: List<Book>,
    val topics: List<Topic>,
    val type: Int, //类型
    val limitTime: Long, //限时免费 剩余时间
    val posId: Int,
    val banners: List<StoreRecommendBanner>,
    val category: List<StoreCategory>,
    val categoryNew: List<StoreCategoryNew>,
    val actionName: String,
    val action: String,
    val discountTime: Long, //限时标签 剩余时间
    val nextId: Int,
    val channels: List<Channel>,
    val topTags: List<TopTag>,
    val navigations: List<StoreNavigation>,
    val showType: String,
    val showNum: Int,
    val totalNum: Int,
    val posName: String,
    val rankTitleList: List<RankTitle>
) {
    /**
     * Declared in the body, so state is left out of equals, hashCode, copy and toString, and each
     * instance starts at LOADING.
     */
    var state: State = State.LOADING
}
