// Stand-in for the Huawei analytics reporter of the app's Huawei platform module (that module
// and Huawei's analytics SDK are not available here). Written from the AuthBridge calls: it
// records nothing.
package group.deny.platform_huawei

import android.content.Context
import group.deny.platform_api.AuthBridge

@Suppress("UNUSED_PARAMETER")
class HwAnalytics(context: Context) : AuthBridge {
    override fun login() {}
    override fun onLogout() {}
    override fun searchFeatured() {}
    override fun search() {}
    override fun libDiaMenuDetail() {}
    override fun libDiaMenuDelete() {}
    override fun libDiaMenuRead() {}
    override fun detailTopfunsClick() {}
    override fun mineLoginSkip() {}
    override fun onRate(position: String) {}
    override fun libDiaMenuCatalog() {}
    override fun channelListClick() {}
    override fun libDiaMenuMoveOut() {}
    override fun homeGuessClick() {}
    override fun libEditClick() {}
    override fun channelRankingMore() {}
    override fun libDeleteBook() {}
    override fun detailCatalogClick() {}
    override fun detailCommentMore() {}
    override fun tagsClickDetail() {}
    override fun homeRecommendMore() {}
    override fun homeChannelClick(name: String) {}
    override fun genresBookClick() {}
    override fun unlockBulkClick() {}
    override fun commentNewDetail() {}
    override fun onSessionUpdated(amountMicro: Long, currency: String) {}
    override fun mineNotificationClick() {}
    override fun homeGuessTagClick() {}
    override fun libUpdateCollectionName() {}
    override fun tagBookClick() {}
    override fun tagsClick(position: String) {}
    override fun mineProfileClick() {}
    override fun bannerClick(position: String) {}
    override fun unlockBulk(count: Int) {}
    override fun libBookLongClick(dir: Boolean) {}
    override fun earnRewardClick() {}
    override fun libDragSort() {}
    override fun detailRead() {}
    override fun detailWriterClick() {}
    override fun channelRecommendMore() {}
    override fun detailWriterBookClick() {}
    override fun homeRankingMore() {}
    override fun settingsClick() {}
    override fun readingPrefClick() {}
    override fun addToCart(type: String) {}
    override fun featuredNotificationClick() {}
    override fun rankingClick(position: String) {}
    override fun onLoginFailed(position: String) {}
    override fun onRegisterSuccess() {}
    override fun recommendBookClickDetail() {}
    override fun unlockBook(auto: Boolean) {}
    override fun sendGiftClick(position: String) {}
    override fun recommendBookClick(position: String) {}
    override fun libHistoryClick() {}
    override fun mineRatingClick() {}
    override fun addToWishlistBookInfo() {}
    override fun profileUpdateAvatar() {}
    override fun commentLikeDetail() {}
    override fun addToWishlist() {}
    override fun addToWishlistList() {}
    override fun share(position: String) {}
    override fun genresClick() {}
    override fun addToWishlistDetail() {}
    override fun levelUp() {}
    override fun viewPay(position: String) {}
}
