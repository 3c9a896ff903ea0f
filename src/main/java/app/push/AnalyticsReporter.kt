/*
 * Reports app actions to Firebase Analytics by turning each AuthBridge callback into one logEvent
 * call on a single shared FirebaseAnalytics handle. The handle is the class's only state, so the
 * methods can be called in any order. Most events carry no parameters. The rest carry either a
 * fixed "position" value or one value taken from the method's argument. Several methods share an
 * event name and differ only in that position value, and onSessionUpdated is the one method that
 * computes its payload, turning micro-units into a rounded purchase value.
 */
package app.push

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import group.deny.platform_api.AuthBridge
import java.math.BigDecimal

class AnalyticsReporter(context: Context) : AuthBridge {
  /**
   * Built from applicationContext, so the reporter keeps no reference to an Activity or other
   * short-lived Context passed to the constructor.
   */
  val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context.applicationContext)

  /**
   * Uses the same event name as search(), adding position=featured so the two entry points can be
   * told apart; search() sends no parameters at all.
   */
  override fun searchFeatured() {
    analytics.logEvent("search", bundleOf("position" to "featured"))
  }

  override fun search() {
    analytics.logEvent("search", null)
  }

  override fun homeChannelClick(name: String) {
    analytics.logEvent("home_channel_click", bundleOf("name" to name))
  }

  override fun libDiaMenuDetail() {
    analytics.logEvent("lib_dia_menu_detail", null)
  }

  override fun libDiaMenuDelete() {
    analytics.logEvent("lib_dia_menu_delete", null)
  }

  /**
   * The position argument is forwarded as given, with no empty check, so tagsClick("") logs
   * tags_click with an empty position.
   */
  override fun tagsClick(position: String) {
    analytics.logEvent("tags_click", bundleOf("position" to position))
  }

  override fun bannerClick(position: String) {
    analytics.logEvent("banner_click", bundleOf("position" to position))
  }

  override fun libDiaMenuRead() {
    analytics.logEvent("lib_dia_menu_read", null)
  }

  override fun detailTopfunsClick() {
    analytics.logEvent("detail_topfuns_click", null)
  }

  override fun mineLoginSkip() {
    analytics.logEvent("mine_login_skip", null)
  }

  /**
   * An empty position sends a bare rate event instead of an empty parameter: onRate("") logs rate
   * with no bundle, while onRate("reader") logs rate with position=reader.
   */
  override fun onRate(position: String) {
    analytics.logEvent("rate", if (position.isNotEmpty()) bundleOf("position" to position) else null)
  }

  override fun libDiaMenuCatalog() {
    analytics.logEvent("lib_dia_menu_catalog", null)
  }

  override fun channelListClick() {
    analytics.logEvent("channel_list_click", null)
  }

  override fun libDiaMenuMoveOut() {
    analytics.logEvent("lib_dia_menu_move_out", null)
  }

  override fun homeGuessClick() {
    analytics.logEvent("home_guess_click", null)
  }

  override fun addToCart(type: String) {
    analytics.logEvent("add_to_cart", bundleOf("type" to type))
  }

  override fun libEditClick() {
    analytics.logEvent("lib_edit_click", null)
  }

  override fun channelRankingMore() {
    analytics.logEvent("channel_ranking_more", null)
  }

  override fun libDeleteBook() {
    analytics.logEvent("lib_delete_book", null)
  }

  override fun detailCatalogClick() {
    analytics.logEvent("detail_catalog_click", null)
  }

  override fun detailCommentMore() {
    analytics.logEvent("detail_comment_more", null)
  }

  /**
   * Logs exactly what tagsClick("detail") would log, so the two calls cannot be told apart in the
   * reports.
   */
  override fun tagsClickDetail() {
    analytics.logEvent("tags_click", bundleOf("position" to "detail"))
  }

  override fun homeRecommendMore() {
    analytics.logEvent("home_recommend_more", null)
  }

  override fun onRegisterSuccess() {
    analytics.logEvent("help_center_click", null)
  }

  override fun rankingClick(position: String) {
    analytics.logEvent("ranking_click", bundleOf("position" to position))
  }

  override fun genresBookClick() {
    analytics.logEvent("genres_book_click", null)
  }

  /**
   * bundleOf stores count as an Int, so unlockBulk(10) logs unlock_bulk with count=10.
   */
  override fun unlockBulk(count: Int) {
    analytics.logEvent("unlock_bulk", bundleOf("count" to count))
  }

  override fun unlockBulkClick() {
    analytics.logEvent("unlock_bulk_click", null)
  }

  override fun commentNewDetail() {
    analytics.logEvent("comment_new", bundleOf("position" to "detail"))
  }

  override fun mineNotificationClick() {
    analytics.logEvent("mine_notification_click", null)
  }

  override fun homeGuessTagClick() {
    analytics.logEvent("home_guess_tag_click", null)
  }

  override fun libUpdateCollectionName() {
    analytics.logEvent("lib_update_collection_name", null)
  }

  override fun tagBookClick() {
    analytics.logEvent("tag_book_click", null)
  }

  override fun mineProfileClick() {
    analytics.logEvent("mine_profile_click", null)
  }

  override fun sendGiftClick(position: String) {
    analytics.logEvent("send_gift_click", bundleOf("position" to position))
  }

  override fun earnRewardClick() {
    analytics.logEvent("earn_reward_click", bundleOf("position" to " menu"))
  }

  override fun libDragSort() {
    analytics.logEvent("lib_drag_sort", null)
  }

  override fun detailRead() {
    analytics.logEvent("detail_read", null)
  }

  override fun detailWriterClick() {
    analytics.logEvent("detail_writer_click", null)
  }

  override fun channelRecommendMore() {
    analytics.logEvent("channel_recommend_more", null)
  }

  override fun detailWriterBookClick() {
    analytics.logEvent("detail_writer_book_click", null)
  }

  override fun homeRankingMore() {
    analytics.logEvent("home_ranking_more", null)
  }

  override fun settingsClick() {
    analytics.logEvent("settings_click", null)
  }

  override fun readingPrefClick() {
    analytics.logEvent("reading_pref_click", null)
  }

  override fun featuredNotificationClick() {
    analytics.logEvent("featured_notification_click", bundleOf("position" to "featured"))
  }

  /**
   * bundleOf stores dir as a boolean parameter, giving one event with two possible dir values.
   */
  override fun libBookLongClick(dir: Boolean) {
    analytics.logEvent("lib_book_long_click", bundleOf("dir" to dir))
  }

  override fun recommendBookClickDetail() {
    analytics.logEvent("recommend_book_click", bundleOf("position" to "detail"))
  }

  override fun onLoginFailed(position: String) {
    analytics.logEvent("detail_report_click", bundleOf("position" to position))
  }

  override fun libHistoryClick() {
    analytics.logEvent("lib_history_click", null)
  }

  override fun mineRatingClick() {
    analytics.logEvent("mine_rating_click", null)
  }

  /**
   * addToWishlistBookInfo, addToWishlist and addToWishlistList all log add_to_wishlist with no
   * parameters, so analytics cannot distinguish them; only addToWishlistDetail adds
   * position=detail.
   */
  override fun addToWishlistBookInfo() {
    analytics.logEvent("add_to_wishlist", null)
  }

  override fun profileUpdateAvatar() {
    analytics.logEvent("profile_update_avatar", null)
  }

  /**
   * Converts a micro-unit amount into a purchase value plus currency and sends it as Firebase's
   * standard purchase event.
   */
  override fun onSessionUpdated(amountMicro: Long, currency: String) {
    // The .0 divisor makes the division floating-point, so 4990000 micros gives 4.99 rather than
    // 4. BigDecimal(double) then keeps the double's exact binary value, which for 4.99 is a long
    // expansion sitting slightly off 4.99.
    val value = BigDecimal(amountMicro / 1000000.0)
    // Rounding half-up to five decimals trims that expansion back to 4.99000 before it becomes a
    // Double again. Finer amounts are rounded: 1234567 micros becomes 1.23457.
    val round = value.setScale(5, BigDecimal.ROUND_HALF_UP)
    val params = Bundle().apply {
      putDouble(FirebaseAnalytics.Param.VALUE, round.toDouble())
      putString(FirebaseAnalytics.Param.CURRENCY, currency)
    }
    // The currency string is passed through as given, with no check here.
    analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params)
  }

  override fun onLogout() {
    analytics.logEvent("channel_list_tag_click", null)
  }

  override fun commentLikeDetail() {
    analytics.logEvent("comment_like", bundleOf("position" to "detail"))
  }

  override fun addToWishlist() {
    analytics.logEvent("add_to_wishlist", null)
  }

  override fun addToWishlistList() {
    analytics.logEvent("add_to_wishlist", null)
  }

  override fun recommendBookClick(position: String) {
    analytics.logEvent("recommend_book_click", bundleOf("position" to position))
  }

  override fun genresClick() {
    analytics.logEvent("genres_click", null)
  }

  /**
   * Same empty rule as onRate with the test inverted: share("") logs share without parameters.
   */
  override fun share(position: String) {
    analytics.logEvent("share", if (position.isEmpty()) null else bundleOf("position" to position))
  }

  override fun unlockBook(auto: Boolean) {
    analytics.logEvent("unlock_book", bundleOf("auto" to auto))
  }

  override fun addToWishlistDetail() {
    analytics.logEvent("add_to_wishlist", bundleOf("position" to "detail"))
  }

  override fun login() {
    analytics.logEvent("login", null)
  }

  override fun levelUp() {
    analytics.logEvent("level_up", null)
  }

  /**
   * Unlike onRate and share, an empty position is still sent as a parameter.
   */
  override fun viewPay(position: String) {
    analytics.logEvent("view_pay", bundleOf("position" to position))
  }
}
