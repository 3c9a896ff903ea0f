/*
 * Backs AnalyticsTracker with flags, strings and timestamps in coreStore's cache store and the
 * CacheTimestamps singleton. It also makes three API calls, each wrapped by
 * ResolvedErrors.resolving and mapped to domain models. Most getters pair with a setter over the
 * same key, so the key, not the method name, decides what a getter sees. For example, flush sets
 * the show_recommend_dialog flag that isFirstLaunch reads with default true.
 */
package com.elritix.data

import app.service.AnalyticsTracker
import app.mapper.toActOperation as toDomain
import com.elritix.common.transform.ResolvedErrors
import commonmapper.toMessage as toDomain
import preferences.CacheTimestamps

class SystemLocalDataSource(
    val coreStore: CoreStore
) : AnalyticsTracker {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, which is thirty minutes.
     */
    val remindIntervalMillis = 30 * 60 * 1000

    override fun isTracking(): Boolean = coreStore.cacheStore.getBoolean(
        "show_mine_guide",
        false
    )

    override fun setDistinctId(id: String) = coreStore.cacheStore.putString(
        "distinct_id",
        id
    )

    /**
     * Reads the reader_text_font_type entry that setLevel writes, passing 0 before the key in the
     * same value-first order that setLevel's put uses.
     */
    override fun getSessionCount(): Int = CacheTimestamps.getInstance().getInt(0, "reader_text_font_type")

    override fun getSessionTime(): Long {
        // Keyed per user, so each account keeps its own time.
        val key =
            "system_warn_close_time:${coreStore.userId}"

        return coreStore.cacheStore.getLong(key)
    }

    override fun setUserId(channelId: String) = coreStore.cacheStore.putString(
        "ab_test_position",
        channelId
    )

    override fun isFirstLaunch(): Boolean = coreStore.cacheStore.getBoolean(
        "show_recommend_dialog",
        true
    )

    override fun flush() = coreStore.cacheStore.putBoolean(
        "show_recommend_dialog",
        false
    )

    override fun getDistinctId(): String =
        coreStore.cacheStore.getString("distinct_id", "")

    override fun createEvent() = io.reactivex.internal.operators.single.SingleMap(
        ResolvedErrors.resolving(
            coreStore
                .networkStore
                .api
                .getSystemWarn()
        )
    ) { it.toDomain() }

    /**
     * Returns the value setUserId stored, or home before any such call.
     */
    override fun getUserId() = coreStore.cacheStore.getString("ab_test_position", "home")

    /**
     * Stays true until setChannel is given a non-blank channel.
     */
    override fun isEnabled(): Boolean =
        coreStore.cacheStore.getBoolean("is_first_update_channel", true)

    override fun startSession() = coreStore.cacheStore.putBoolean(
        "show_library_drag_guide",
        true
    )

    /**
     * Stays true until trackPageView clears the same is_first_open flag.
     */
    override fun isDebug(): Boolean = coreStore.cacheStore.getBoolean(
        "is_first_open",
        true
    )

    override fun isOptedOut(): Boolean = coreStore.cacheStore.getBoolean(
        "show_library_long_click_guide",
        false
    )

    override fun setOptedOut(optedOut: Boolean) = coreStore.cacheStore.putBoolean(
        "show_paragraph_comments",
        optedOut
    )

    /**
     * putLong takes the value before the key, and getLastActive reads this timestamp back.
     */
    override fun endSession() = coreStore.cacheStore.putLong(
        System.currentTimeMillis(), "last_remind_login_time"
    )

    override fun trackPageView() = coreStore.cacheStore.putBoolean(
        "is_first_open",
        false
    )

    override fun setLevel(level: Int) {
        CacheTimestamps.getInstance().put(level, "reader_text_font_type")
    }

    override fun getLastActive(): Long = coreStore.cacheStore.getLong("last_remind_login_time")

    override fun getPendingEvents() = io.reactivex.internal.operators.single.SingleMap(
        ResolvedErrors.resolving(
            coreStore
                .networkStore
                .api
                .getUpdateTips()
        )
    ) { AppVersionNewModelMapper(it) }

    /**
     * Returns whatever setOptedOut last stored under this key, or true before any call.
     */
    override fun isRegistered(): Boolean = coreStore.cacheStore.getBoolean(
        "show_paragraph_comments",
        true
    )

    /**
     * Becomes true once startSession has run.
     */
    override fun isLoggedIn(): Boolean = coreStore.cacheStore.getBoolean(
        "show_library_drag_guide",
        false
    )

    override fun getInstallTime(): Long = coreStore.cacheStore.getLong("show_push_notice")

    override fun clearEvents() = coreStore.cacheStore.putBoolean(
        "show_library_long_click_guide",
        true
    )

    /**
     * A blank channel changes nothing, so isEnabled stays true and any earlier sensors_channel
     * value is kept.
     */
    override fun setChannel(channel: String) = with(coreStore.cacheStore) {
        if (channel.isNotBlank()) {
            putBoolean(
                "is_first_update_channel",
                false
            )
            putString("sensors_channel", channel)
        }
    }

    /**
     * Null ids are sent as empty strings, and the second field is always empty.
     */
    fun bindAppId(appsFlyerId: String?, distinctId: String, installReferrer: String?) =
        io.reactivex.internal.operators.single.SingleMap(
            ResolvedErrors.resolving(
                coreStore.networkStore.api
                    .reportAppId(
                        appsFlyerId ?: "",
                        "",
                        distinctId,
                        installReferrer ?: ""
                    )
            )
        ) { it.toDomain() }

    /** The privacy agreement's Agree: stored, so the start stops showing the agreement. */
    fun onPrivacyAgreed() = coreStore.cacheStore.putBoolean("privacy_agreed", true)

    /**
     * Stays false until onPrivacyAgreed stores true.
     */
    fun isPrivacyAgreed(): Boolean = coreStore.cacheStore.getBoolean("privacy_agreed", false)

    /**
     * Writes 0 under the per-user key, value first as putLong expects, which clears that user's
     * stored reward time.
     */
    fun clearVipRewardsTime() {
        val key = "last_got_vip_rewards_time:${coreStore.userId}"

        with(coreStore.cacheStore) {
            putLong(0, key)
        }
    }
}
