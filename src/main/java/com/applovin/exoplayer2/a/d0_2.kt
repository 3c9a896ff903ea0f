/*
 * Acts as an Android shake listener and as two callback interfaces, all reading the same two
 * untyped fields, `a` and `b`. On a shake, `a` is read as Facebook app settings and `b` as the app
 * id. A background task is then started on the Facebook SDK executor, but only when both codeless
 * events and codeless setup are enabled. The two `invoke` overloads pass the stored pair, along
 * with their arguments, to `a_2.F` or `a_2.N`. What `a` and `b` must hold therefore depends on
 * which interface the caller uses.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Facebook's ViewIndexingTrigger and UserSettingsManager are Kotlin-internal

package com.applovin.exoplayer2.a

import appindexing.AppIndexingManager as AutoLogManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.l.m
import com.facebook.internal.FetchedAppSettings
import com.facebook.FacebookSdk
import com.facebook.UserSettingsManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class d0_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?
) : com.applovin.exoplayer2.l.p.b<Any?>, com.applovin.exoplayer2.l.p.a<Any?>, ViewIndexingTrigger.OnShakeListener {

    override fun onShake() {
        val networkingFlags: FetchedAppSettings? = a as FetchedAppSettings?
        val appId: String = b as String

        val instance = AutoLogManager.INSTANCE
        // Each stage is guarded by `CrashShieldHandler`. If the class is already flagged as
        // crashing, the method returns silently. Any throwable is passed to the handler and
        // swallowed instead of reaching the caller.
        if (CrashShieldHandler.isObjectCrashing(AutoLogManager::class.java)) return
        try {
            // A null settings object counts as disabled, so no task starts until settings have
            // been fetched.
            val autoLogAppEvents = networkingFlags != null && networkingFlags.codelessEventsEnabled
            val sdk = FacebookSdk

            val featureManager = UserSettingsManager
            // If `UserSettingsManager` is flagged as crashing, or its lookup throws, the setup
            // flag is taken as false, which also stops the task.
            val automaticAnalyticsEnabled = if (CrashShieldHandler.isObjectCrashing(UserSettingsManager::class.java)) {
                false
            } else {
                try {
                    featureManager.getCodelessSetupEnabled()
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, UserSettingsManager::class.java)
                    false
                }
            }

            if (autoLogAppEvents && automaticAnalyticsEnabled) {
                val actualInstance = AutoLogManager.INSTANCE
                if (CrashShieldHandler.isObjectCrashing(actualInstance)) return
                try {
                    // The auto-logging task is started only once
                    if (AutoLogManager.isCheckingSession) return
                    // The flag is set before `execute`, so a second shake that arrives before the
                    // task runs returns at the check above. Nothing in this class clears the flag
                    // again.
                    AutoLogManager.isCheckingSession = true
                    FacebookSdk.getExecutor().execute(androidx.activity.b_2(appId, 13))
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, actualInstance)
                }
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, AutoLogManager::class.java)
        }
    }

    override fun invoke(p1: Any?) {
        // Nullable casts let nulls through, but a value of the wrong type throws
        // `ClassCastException` before `a_2.F` is called.
        a_2.F(this.a as b.a?, this.b as String?, p1 as b?)
    }

    /**
     * The same pattern applies here: `a` must be an `a_2` or null, and `b` must be an `an` or
     * null.
     */
    override fun invoke(p1: Any?, p2: m) {
        a_2.N(
            this.a as a_2?,
            this.b as an?,
            p1 as b?,
            p2
        )
    }
}
