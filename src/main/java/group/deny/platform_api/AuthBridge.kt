package group.deny.platform_api

/**
 * The app's analytics events; AnalyticsReporter logs each one to Firebase Analytics.
 */
interface AuthBridge {
  fun login()

  fun onLogout()

  fun searchFeatured()

  fun search()

  fun libDiaMenuDetail()

  fun libDiaMenuDelete()

  fun libDiaMenuRead()

  fun detailTopfunsClick()

  fun mineLoginSkip()

  /** A rating given, with where it was asked for (empty when not known). */
  fun onRate(position: String)

  fun libDiaMenuCatalog()

  fun channelListClick()

  fun libDiaMenuMoveOut()

  fun homeGuessClick()

  fun libEditClick()

  fun channelRankingMore()

  fun libDeleteBook()

  fun detailCatalogClick()

  fun detailCommentMore()

  fun tagsClickDetail()

  fun homeRecommendMore()

  fun homeChannelClick(name: String)

  fun genresBookClick()

  fun unlockBulkClick()

  fun commentNewDetail()

  /**
   * A purchase: its amount in millionths of the currency unit, and the currency.
   */
  fun onSessionUpdated(amountMicro: Long, currency: String)

  fun mineNotificationClick()

  fun homeGuessTagClick()

  fun libUpdateCollectionName()

  fun tagBookClick()

  fun tagsClick(position: String)

  fun mineProfileClick()

  fun bannerClick(position: String)

  fun unlockBulk(count: Int)

  fun libBookLongClick(dir: Boolean)

  fun earnRewardClick()

  fun libDragSort()

  fun detailRead()

  fun detailWriterClick()

  fun channelRecommendMore()

  fun detailWriterBookClick()

  fun homeRankingMore()

  fun settingsClick()

  fun readingPrefClick()

  fun addToCart(type: String)

  fun featuredNotificationClick()

  fun rankingClick(position: String)

  /**
   * A report click; position names where it was made.
   */
  fun onLoginFailed(position: String)

  fun onRegisterSuccess()

  fun recommendBookClickDetail()

  fun unlockBook(auto: Boolean)

  fun sendGiftClick(position: String)

  fun recommendBookClick(position: String)

  fun libHistoryClick()

  fun mineRatingClick()

  fun addToWishlistBookInfo()

  fun profileUpdateAvatar()

  fun commentLikeDetail()

  fun addToWishlist()

  fun addToWishlistList()

  fun share(position: String)

  fun genresClick()

  fun addToWishlistDetail()

  fun levelUp()

  fun viewPay(position: String)
}
