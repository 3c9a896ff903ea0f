/*
 * Reports banner, book item and recommend impressions to the Sensors analytics API only after a
 * show call is not followed by a hide call within one second, and at most once per id. Each kind
 * keeps a set of ids already reported and a map of pending timers keyed by id. A show call starts
 * a main-thread timer and a hide call cancels it. When the timer fires, its callback sends the
 * event, marks the id as shown and drops its timer entry. Every timer is also held in one
 * composite disposable, which is cleared with the model. Separately, the model binds and unbinds
 * mobile and email login identities and remembers the last values it bound.
 */
package app.framework.common.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableDoOnEach
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class SensorsAnalyticsViewModel : ViewModel() {
    /**
     * Ids already reported; any later call for one of these returns at once.
     */
    private val shownBookIds = hashSetOf<String>()
    private val shownRecommendIds = hashSetOf<String>()
    private val shownBannerIds = hashSetOf<String>()
    /**
     * Pending timers by id; an entry lives from a show call until the timer fires or a hide call
     * cancels it.
     */
    private val bookTimers = hashMapOf<String, Disposable>()
    private val recommendTimers = hashMapOf<String, Disposable>()
    private val bannerTimers = hashMapOf<String, Disposable>()
    private val disposables = CompositeDisposable()

    /**
     * Clearing the composite disposes every pending timer, so no event fires after the model is
     * gone.
     */
    override fun onCleared() {
        disposables.clear()
        shownBookIds.clear()
        bookTimers.clear()
        recommendTimers.clear()
        shownRecommendIds.clear()
    }

    /**
     * Call with show true when the banner comes into view and false when it leaves. For example,
     * show at 0 ms and hide at 600 ms sends nothing; a new show at 800 ms sends at 1800 ms.
     */
    fun trackBannerShow(
        bannerType: String,
        bannerId: String,
        bannerPosition: String,
        show: Boolean,
        eventId: String,
        groupId: String,
    ) {
        if (shownBannerIds.contains(bannerId)) {
            return
        }
        if (show) {
            // A repeated show while a timer is pending keeps the first timer, so the second counts
            // from the first show.
            if (bannerTimers[bannerId] != null) {
                return
            }
            // The timer emits once after 1000 ms on the Android main thread, and the callback runs
            // on that emission.
            ObservableDoOnEach(Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()), {
                JSONObject().apply {
                    put("banner_type", bannerType)
                    put("banner_id", bannerId)
                    put("banner_position", bannerPosition)
                    put("section", "7")
                    put("event_id", eventId)
                    put("group_id", groupId)
                }.also {
                    // If sensorsApi is null no event is sent, but the id is still marked as shown
                    // below.
                    AnalyticsTracker.sensorsApi?.track("banner_show", it)
                }
                shownBannerIds.add(bannerId)
                bannerTimers.remove(bannerId)
            }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe()
                .also {
                    // subscribe returns before the timer can fire, so the entry is stored before
                    // the callback removes it.
                    bannerTimers[bannerId] = it
                }
                .also {
                    disposables.add(it)
                }
        } else {
            // CompositeDisposable.remove also disposes the timer, cancelling it; this does nothing
            // when no timer is pending.
            bannerTimers.remove(bannerId)?.let { disposables.remove(it) }
        }
    }

    /**
     * Keyed on sensorData.bookId; otherwise follows the same show/hide timer rules as
     * trackBannerShow.
     */
    fun startOrCancelBookShowTimer(show: Boolean, page: String, sensorData: ItemSensorData) {
        val bookId = sensorData.bookId
        if (shownBookIds.contains(bookId)) {
            return
        }
        if (show) {
            if (bookTimers[bookId] != null) return
            ObservableDoOnEach(Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()), {
                // These values are read when the timer fires, one second after the show call.
                val recommendId = sensorData.recommendId
                val rankingType = sensorData.rankingType
                val rankId = sensorData.rankId
                val rankingScope = sensorData.rankingScope
                val indexInGroup = sensorData.indexInGroup
                val indexInPage = sensorData.indexInPage
                JSONObject().also {
                    // Null optional fields are left out of the JSON rather than written as null.
                    if (recommendId != null) it.put("recommend_id", recommendId)
                    it.put("page", page)
                    if (rankingType != null) it.put("ranking_type", rankingType)
                    it.put("book_id", sensorData.bookId)
                    if (rankId != null) it.put("ranking_id", rankId)
                    if (rankingScope != null) it.put("ranking_scope", rankingScope)
                    it.put("index_in_group", indexInGroup)
                    it.put("index_in_page", indexInPage)
                }.also {
                    AnalyticsTracker.sensorsApi?.track("item_show", it)
                }
                shownBookIds.add(bookId)
                bookTimers.remove(bookId)
            }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe()
                .also {
                    bookTimers[bookId] = it
                }
                .also {
                    disposables.add(it)
                }
        } else {
            bookTimers.remove(bookId)?.let { disposables.remove(it) }
        }
    }

    /**
     * Keyed on recommendId, with the same one-second show/hide timer rules as the other trackers.
     */
    fun startOrCancelRecommendShowTimer(recommendId: String, indexInPage: Int, page: String, show: Boolean) {
        if (shownRecommendIds.contains(recommendId)) {
            return
        }
        if (show) {
            if (recommendTimers[recommendId] != null) {
                return
            }
            ObservableDoOnEach(Observable.timer(1000L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()), {
                JSONObject().apply {
                    put("recommend_id", recommendId)
                    put("page", page)
                    put("index_in_page", indexInPage)
                }.also {
                    AnalyticsTracker.sensorsApi?.track("recommend_show", it)
                }
                shownRecommendIds.add(recommendId)
                recommendTimers.remove(recommendId)
            }, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe()
                .also {
                    recommendTimers[recommendId] = it
                }
                .also {
                    disposables.add(it)
                }
        } else {
            recommendTimers.remove(recommendId)?.let { disposables.remove(it) }
        }
    }

    /**
     * The identities last bound; an empty string means none is bound.
     */
    private var boundMobile = ""
    private var boundEmail = ""

    /**
     * Ties the signed-in account to the analytics user as its mobile or email identity; an empty
     * value unbinds the one tied before (both empty on sign-out).
     */
    fun setLoginIdentify(mobile: String, email: String) {
        boundMobile = rebindIdentity("\$identity_mobile", boundMobile, mobile)
        boundEmail = rebindIdentity("\$identity_email", boundEmail, email)
    }

    /**
     * Returns new for the caller to store. An unchanged value makes no call; "a" to "" only
     * unbinds "a"; "" to "b" only binds "b"; "a" to "b" unbinds "a" and then binds "b".
     */
    private fun rebindIdentity(key: String, old: String, new: String): String {
        if (old != new) {
            if (old.isNotEmpty()) AnalyticsTracker.sensorsApi?.unbind(key, old)
            if (new.isNotEmpty()) AnalyticsTracker.sensorsApi?.bind(key, new)
        }
        return new
    }

    /**
     * Creates SensorsAnalyticsViewModel with no arguments and rejects any other class with
     * IllegalArgumentException.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            if (modelClass.isAssignableFrom(SensorsAnalyticsViewModel::class.java)) {
                SensorsAnalyticsViewModel() as T
            } else {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
    }
}
