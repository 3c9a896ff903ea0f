/*
 * Routes clicks from the home screen's Epoxy models to navigation and analytics, choosing the
 * handler by the integer type code and the runtime class of model. Most URL branches open the link
 * through UrlRouter with source "home". When the router reports that it did not handle the link,
 * they start the login screen with a source_page extra instead. Book clicks first register a
 * BookDetailViewPagerInfo in WeakReferenceRegistry, then start BookDetailActivity, keyed by the
 * same position id passed to the activity. Type codes 2 and 4, and any code above 10, fall through
 * with no effect.
 */
package app.framework.common.ui.home

import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.WeakReferenceRegistry
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.ui.home.tag.TagBookListActivity
import app.framework.common.ui.login.LoginActivity
import com.elritix.domain.model.ActOperation
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import app.model.Book
import app.model.BookDetailTopBook
import app.model.BookDetailViewPagerInfo
import app.model.StoreRecommend
import app.model.StoreRecommendBanner
import app.model.Topic
import navigation.UrlRouter

class HomeClickListener(private val fragment: HomeFragment) :
    EpoxyOnItemClickListener {

    /**
     * A model of the wrong class for its type code opens nothing, but several branches below still
     * record analytics in that case.
     */
    override fun onClick(type: Int, model: Any?, pageName: String?, itemSensorData: ItemSensorData?) {
        when (type) {
            0 -> if (model is String) {
                val urlRouter = UrlRouter
                val isHandle = urlRouter.openUrlWithSource(
                    fragment.requireContext(),
                    model,
                    "home"
                )
                // This call is the only difference from type 3, and it runs whether or not the
                // router handled the link.
                AnalyticsTracker.checkEventParams(model, "home")
                if (!isHandle) {
                    val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                    intent.putExtra("source_page", "home")
                    fragment.startActivity(intent)
                }
            }
            1 -> {
                if (model is Pair<*, *>) {
                    // The pair is (book id, source); a first element that is not a String throws
                    // ClassCastException.
                    val bookId = model.first as String
                    val bookDetailTopBooks = mutableListOf<Book>()

                    // A String source is used as the position id as-is. A StoreRecommend gives its
                    // posId and also supplies the books shown in the detail pager. Anything else
                    // gives "0" with no top books. For example, a StoreRecommend with posId 12 and
                    // three books yields key "12" and a three-entry pager.
                    val posId = when (val source = model.second) {
                        is String -> {
                            source
                        }
                        is StoreRecommend -> {
                            bookDetailTopBooks.addAll(source.books)
                            source.posId.toString()
                        }
                        else -> {
                            "0"
                        }
                    }

                    // A book with no cover gets an empty string, so every book still contributes
                    // an entry.
                    val bookDetailViewPagerInfo = BookDetailViewPagerInfo(
                        bookId = bookId,
                        topBooks = bookDetailTopBooks.map { book ->
                            BookDetailTopBook(
                                (book.cover?.vert).orEmpty(),
                                book.id,
                                book.score
                            )
                        }
                    )
                    // Registered before the activity starts, under the same id the activity
                    // receives as an Int, so the detail screen can look the info up by it.
                    WeakReferenceRegistry.register(posId, bookDetailViewPagerInfo)
                    // posId must parse as an Int; a String source that is not numeric makes
                    // toInt() throw before the click is tracked.
                    BookDetailActivity.start(
                        fragment.requireContext(),
                        bookId,
                        "home",
                        posId.toInt()
                    )

                    // Missing sensor data reports both indexes as 0 and a null recommend id.
                    AnalyticsTracker.trackItemClickOptional(
                        itemSensorData?.indexInGroup ?: 0,
                        itemSensorData?.indexInPage ?: 0,
                        itemSensorData?.recommendId,
                        "home",
                        bookId
                    )
                }
                // Runs even when model is not a Pair.
                if (pageName != null) {
                    AnalyticsTracker.checkEventParams(pageName, "home")
                }
            }
            3 -> if (model is String) {
                val urlRouter = UrlRouter
                val isHandle = urlRouter.openUrlWithSource(
                    fragment.requireContext(),
                    model,
                    "home"
                )
                if (!isHandle) {
                    val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                    intent.putExtra("source_page", "home")
                    fragment.startActivity(intent)
                }
            }
            5 -> {
                if (model != null && model is ActOperation) {
                    val isHandled = UrlRouter.openUrlWithSource(
                        fragment.requireContext(),
                        model.url,
                        "home"
                    )
                    // event_banner_click is logged only for a handled link, while the banner_click
                    // and bannerClick events below fire either way.
                    if (isHandled) {
                        ExternalEventTracker.mFbLogger.logEvent(
                            "event_banner_click",
                            bundleOf("position" to "21", "event_id" to model.id.toString())
                        )
                    }
                    if (!isHandled) {
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", "home")
                        fragment.startActivity(intent)
                    }

                    ExternalEventTracker.mFbLogger.logEvent(
                        "banner_click", bundleOf("position" to "home_text")
                    )
                    ExternalEventTracker.mAnalytics.bannerClick(
                        "home_text"
                    )
                }
            }
            6 -> {
                if (model is Topic) {
                    val urlRouter = UrlRouter
                    val handleUrl = urlRouter.openUrlWithSource(
                        fragment.requireContext(),
                        model.link,
                        "home"
                    )
                    // Topics carry no event or group id, so empty strings are passed; tracking
                    // happens whether or not the link opened.
                    AnalyticsTracker.trackBannerClick(
                        model.id,
                        model.popPosition,
                        "",
                        ""
                    )
                    if (!handleUrl) {
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", "home")
                        fragment.startActivity(intent)
                    }
                }
                // Checked independently of the Topic case above; this handling is identical to
                // type 7.
                if (model is StoreRecommendBanner) {
                    val urlRouter = UrlRouter
                    val isHandle = urlRouter.openUrlWithSource(
                        fragment.requireContext(),
                        model.appLink,
                        "home"
                    )

                    ExternalEventTracker.mFbLogger.logEvent(
                        "banner_click",
                        bundleOf("position" to "home_recommend")
                    )

                    ExternalEventTracker.mAnalytics.bannerClick(
                        "home_recommend"
                    )

                    AnalyticsTracker.trackBannerClick(
                        model.id,
                        model.popPosition,
                        model.eventId,
                        model.groupId
                    )
                    if (!isHandle) {
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", "home")
                        fragment.startActivity(intent)
                    }
                }
            }
            7 -> {
                if (model is StoreRecommendBanner) {
                    val urlRouter = UrlRouter
                    val isHandle = urlRouter.openUrlWithSource(
                        fragment.requireContext(),
                        model.appLink,
                        "home"
                    )

                    ExternalEventTracker.mFbLogger.logEvent(
                        "banner_click",
                        bundleOf("position" to "home_recommend")
                    )

                    ExternalEventTracker.mAnalytics.bannerClick(
                        "home_recommend"
                    )
                    AnalyticsTracker.trackBannerClick(
                        model.id,
                        model.popPosition,
                        model.eventId,
                        model.groupId
                    )
                    if (!isHandle) {
                        val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                        intent.putExtra("source_page", "home")
                        fragment.startActivity(intent)
                    }
                }
            }
            8 -> {
                // The tag-click events are logged for any non-null model, even one that is not a
                // Pair and opens nothing. A Pair must hold two Strings or the casts throw.
                if (model != null) {
                    if (model is Pair<*, *>) {
                        TagBookListActivity.openTagBooks(
                            fragment.requireContext(),
                            model.first as String,
                            model.second as String
                        )
                    }
                    ExternalEventTracker.mFbLogger.logEvent("home_guess_tag_click")
                    ExternalEventTracker.mAnalytics.homeGuessTagClick()
                }
            }
            9 -> {
                // There is no login fallback here because the router's result is discarded. The
                // tags_click events below are logged even when model is null or not a String.
                if (model is String) {
                    UrlRouter.openUrlWithSource(
                        fragment.requireContext(),
                        model,
                        "home"
                    )
                }
                ExternalEventTracker.mFbLogger.logEvent(
                    "tags_click",
                    bundleOf("position" to "home")
                )
                ExternalEventTracker.mAnalytics.tagsClick(
                    "home"
                )
            }
            10 -> {
                // The link and the channel name are checked separately, so a pair with only a
                // String name still logs the channel click without navigating.
                if (model is Pair<*, *>) {
                    model.first.let { link ->
                        if (link is String) {
                            UrlRouter.openUrlWithSource(
                                fragment.requireContext(),
                                link,
                                "home"
                            )
                        }
                    }
                    model.second.let { name ->
                        if (name is String) {
                            ExternalEventTracker.mFbLogger.logEvent(
                                "home_channel_click",
                                bundleOf("name" to name)
                            )
                            ExternalEventTracker.mAnalytics.homeChannelClick(
                                name
                            )
                        }
                    }
                }
            }
        }
    }
}
