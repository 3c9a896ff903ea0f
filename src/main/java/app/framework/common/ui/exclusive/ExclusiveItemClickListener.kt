/*
 * Routes clicks from the exclusive page's Epoxy items to navigation by switching on itemId, which
 * decides how value is read. Most branches pass a URL to UrlRouter.openUrlWithSource. When that
 * returns false, they fall back to LoginActivity with the source page and, usually, the URL as
 * login_uri. Book clicks first register recommendation data in WeakReferenceRegistry, then start
 * BookDetailActivity and log analytics. Tag clicks open TagBookListActivity. Unmatched item ids do
 * nothing, and values of an unexpected type are skipped without effect.
 */
package app.framework.common.ui.exclusive

import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.WeakReferenceRegistry
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.login.LoginActivity
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import app.model.Book
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import app.model.StoreRecommend
import app.model.StoreRecommendBanner
import app.model.Topic
import navigation.UrlRouter

class ExclusiveItemClickListener(val fragment: ExclusiveFragment) : EpoxyOnItemClickListener {
    /**
     * itemId selects the shape of value: a URL String (0, 3, 9), a Pair of book id and source (1),
     * a Topic or banner (6), a banner (7), a Pair of tag and title (8), or a Pair of URL and
     * channel name (10).
     */
    override fun onClick(itemId: Int, value: Any?, label: String?, sensorData: ItemSensorData?) {
        when (itemId) {
            0 -> {
                if (value is String) {
                    if (UrlRouter.openUrlWithSource(
                            fragment.requireContext(),
                            value,
                            fragment.sourcePage()
                        ).not()
                    ) {
                        // openUrlWithSource returned false, so the login screen is opened instead,
                        // carrying the source page and the same URL as login_uri.
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", fragment.sourcePage())
                        intent.putExtra("login_uri", value)
                        fragment.startActivity(intent)
                    }
                }
            }
            // The Pair's first is the book id; it is cast with as, so a non-String first throws
            // instead of being skipped.
            1 -> {
                (value as? Pair<*, *>)?.let { (first, second) ->
                    val urlId = first as String
                    // Stays "0" unless second is a StoreRecommend or a String. It is both the
                    // registry key and, parsed with toInt below, the recommendId: a StoreRecommend
                    // with posId 12 gives key "12" and recommendId 12.
                    var sourceName = "0"
                    val recommendBooks = ArrayList<Book>()
                    when (second) {
                        is StoreRecommend -> {
                            recommendBooks.addAll(second.books)
                            sourceName = second.posId.toString()
                        }
                        is String -> {
                            sourceName = second
                        }
                    }
                    // Only a StoreRecommend fills the list, so other sources register no top
                    // books. A book without a cover gets an empty vert string.
                    val topBooks = recommendBooks.map { book ->
                        BookDetailTopBook(
                            vert = book.cover?.vert ?: "",
                            id = book.id,
                            score = book.score
                        )
                    }
                    // Hand the recommended books over to the detail page under the source id
                    WeakReferenceRegistry.register(
                        sourceName,
                        BookDetailViewPagerInfo(
                            bookId = urlId,
                            topBooks = topBooks
                        )
                    )
                    BookDetailActivity.start(
                        fragment.requireContext(),
                        urlId,
                        sourcePage = fragment.sourcePage(),
                        recommendId = sourceName.toInt()
                    )
                    // Without sensor data the positions are logged as 0 and recommendId as null.
                    AnalyticsTracker.trackItemClickOptional(
                        indexInGroup = sensorData?.indexInGroup ?: 0,
                        indexInPage = sensorData?.indexInPage ?: 0,
                        recommendId = sensorData?.recommendId,
                        page = fragment.sourcePage(),
                        bookId = urlId
                    )
                }
            }
            // Unlike item 0, the source is fixed to "home" and the login fallback carries no
            // login_uri.
            3 -> {
                if (value is String) {
                    if (UrlRouter.openUrlWithSource(
                            fragment.requireContext(),
                            value,
                            "home"
                        ).not()
                    ) {
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", "home")
                        fragment.startActivity(intent)
                    }
                }
            }
            // A Topic opens its link and a StoreRecommendBanner opens its appLink; each type is
            // checked on its own with the same login fallback as item 0.
            6 -> {
                if (value is Topic) {
                    if (UrlRouter.openUrlWithSource(
                            fragment.requireContext(),
                            value.link,
                            fragment.sourcePage()
                        ).not()
                    ) {
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", fragment.sourcePage())
                        intent.putExtra("login_uri", value.link)
                        fragment.startActivity(intent)
                    }
                }
                if (value is StoreRecommendBanner) {
                    if (UrlRouter.openUrlWithSource(
                            fragment.requireContext(),
                            value.appLink,
                            fragment.sourcePage()
                        ).not()
                    ) {
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", fragment.sourcePage())
                        intent.putExtra("login_uri", value.appLink)
                        fragment.startActivity(intent)
                    }
                }
            }
            // Same as the banner case of item 6, except that no source page is passed to the
            // router; the login fallback still records it.
            7 -> {
                if (value is StoreRecommendBanner) {
                    if (UrlRouter.openUrlWithSource(
                            fragment.requireContext(),
                            value.appLink
                        ).not()
                    ) {
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", fragment.sourcePage())
                        intent.putExtra("login_uri", value.appLink)
                        fragment.startActivity(intent)
                    }
                }
            }
            // Expects a Pair of two Strings (tag, title); either member of another type makes its
            // cast throw.
            8 -> {
                (value as? Pair<*, *>)?.let { (tag, title) ->
                    TagBookListActivity.openTagBooks(
                        fragment.requireContext(),
                        tag as String,
                        title as String
                    )
                }
            }
            // The router's result is ignored, so a URL it cannot open does nothing and no login
            // screen is shown.
            9 -> {
                if (value is String) {
                    UrlRouter.openUrlWithSource(
                        fragment.requireContext(),
                        value,
                        fragment.sourcePage()
                    )
                }
            }
            // first is a URL opened with the usual login fallback. second, when a String, is a
            // channel name logged as home_channel_click to both event trackers. Each part is
            // handled independently, so either may be missing.
            10 -> {
                (value as? Pair<*, *>)?.let { (first, second) ->
                    (first as? String)?.let { url ->
                        if (UrlRouter.openUrlWithSource(
                                fragment.requireContext(),
                                url,
                                fragment.sourcePage()
                            ).not()
                        ) {
                            val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                            intent.putExtra("source_page", fragment.sourcePage())
                            intent.putExtra("login_uri", url)
                            fragment.startActivity(intent)
                        }
                    }
                    (second as? String)?.let { name ->
                        ExternalEventTracker.mFbLogger.logEvent(
                            "home_channel_click",
                            bundleOf("name" to name)
                        )
                        ExternalEventTracker.mAnalytics.homeChannelClick(name)
                    }
                }
            }
        }
    }
}
