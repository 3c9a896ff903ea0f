package com.applovin.exoplayer2.a

import autolog.AutoLogManager
import autolog.SettingsLoader
import com.applovin.exoplayer2.an
import com.applovin.exoplayer2.l.m_2
import com.facebook.internal.t_2
import core.Sdk
import core.UserSettings
import guard.CrashGuard

class d0_2(
    @JvmField val a: Any?,
    @JvmField val b: Any?
) : com.applovin.exoplayer2.l.p_2.b_2, com.applovin.exoplayer2.l.p_2.a_2, SettingsLoader.Listener {

    override fun onLoaded() {
        val networkingFlags: t_2? = a as t_2?
        val appId: String = b as String

        val instance = AutoLogManager.INSTANCE
        // Returns without doing anything while the manager is blocked.
        if (CrashGuard.isBlocked(AutoLogManager::class.java)) return
        try {
            // Null flags count as auto-logging being off.
            val autoLogAppEvents = networkingFlags != null && networkingFlags.h
            val sdk = Sdk.INSTANCE

            val featureManager = UserSettings.INSTANCE
            // A blocked or failing settings load counts as analytics disabled. It does not abort
            // the outer block.
            val automaticAnalyticsEnabled = if (CrashGuard.isBlocked(UserSettings::class.java)) {
                false
            } else {
                try {
                    featureManager.ensureLoaded()
                    UserSettings.autoLogSetting.isEnabled()
                } catch (th: Throwable) {
                    CrashGuard.handle(UserSettings::class.java, th)
                    false
                }
            }

            if (autoLogAppEvents && automaticAnalyticsEnabled) {
                val actualInstance = AutoLogManager.INSTANCE
                if (CrashGuard.isBlocked(actualInstance)) return
                try {
                    // The auto-logging task is started only once
                    if (AutoLogManager.started) return
                    // Set before the task is submitted, so a throwing execute still leaves the
                    // task marked as started.
                    AutoLogManager.started = true
                    Sdk.getExecutor().execute(androidx.activity.b_2(appId, 13))
                } catch (th: Throwable) {
                    CrashGuard.handle(actualInstance, th)
                }
            }
        } catch (th: Throwable) {
            CrashGuard.handle(AutoLogManager::class.java, th)
        }
    }

    override fun invoke(p1: Any?) {
        // The fields and argument are cast to the types this target expects.
        a_2.F(this.a as b_2.a_2?, this.b as String?, p1 as b_2?)
    }

    override fun invoke(p1: Any?, p2: m_2) {
        a_2.N(
            this.a as a_2?,
            this.b as an?,
            p1 as b_2?,
            p2
        )
    }
}
