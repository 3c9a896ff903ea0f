package app.service

import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

/**
 * Declares an analytics tracker with session start and end, page views, and an event queue that is
 * read through untyped Singles and then cleared. It also has plain getters and setters for user
 * identity, timing counters and opt-out state. Only createEvent and getPendingEvents return Rx
 * types; every other member returns directly.
 */
interface AnalyticsTracker {

    fun startSession()

    fun endSession()

    fun trackPageView()

    fun createEvent(): Single<*>

    fun getPendingEvents(): Single<*>

    fun clearEvents()

    fun flush()

    fun getUserId(): String

    fun getInstallTime(): Long

    fun getLastActive(): Long

    fun getSessionTime(): Long

    fun getSessionCount(): Int

    fun getDistinctId(): String

    fun isEnabled(): Boolean

    fun isRegistered(): Boolean

    fun isLoggedIn(): Boolean

    fun isTracking(): Boolean

    fun isFirstLaunch(): Boolean

    fun isOptedOut(): Boolean

    fun isDebug(): Boolean

    fun setChannel(channel: String)

    fun setLevel(level: Int)

    fun setUserId(userId: String)

    fun setDistinctId(id: String)

    fun setOptedOut(optedOut: Boolean)
}
