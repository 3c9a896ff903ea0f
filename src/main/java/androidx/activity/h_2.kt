/*
 * Runs one step on the target b, chosen by the integer tag a, after casting b to the type that
 * branch needs. Branches run and clear a pending fully-drawn runnable, load an emoji font and
 * build its metadata, hide a notifier, or pass b to a static method of its own class. Any other
 * tag joins a queue of strings and writes them through an editor from store.a in a(). The emoji
 * branch reads its callback b.h only while holding the lock b.d, and reports either onLoaded or
 * onFailed before calling b.b().
 */
package androidx.activity

import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.os.TraceCompat
import androidx.emoji2.text.MetadataRepo

import androidx.room.v_2

import app.framework.common.widgets.swipedismiss.Notifier

import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.google.firebase.messaging.w_2

import androidx.core.provider.FontsContractCompat.FontInfo

import androidx.core.graphics.TypefaceCompatUtil

import java.nio.ByteBuffer

/**
 * Runnable that runs one of several callbacks on [b], selected by [a].
 */
class h_2(@JvmField val b: Any, @JvmField val a: Int) : Runnable {

    // Writes the queued strings, each followed by the separator, to shared preferences.
    private fun a() {
        val store = b as w_2
        // Holding the lock on store.d keeps the list from changing while it is joined.
        synchronized(store.d) {
            val editor = store.a.edit()
            val key = store.b
            // Each entry is followed by the separator, the last one included: entries x and y with
            // separator ";" give "x;y;".
            val builder = StringBuilder()
            for (s in store.d) {
                builder.append(s)
                builder.append(store.c)
            }
            // The joined string replaces whatever was stored under key store.b.
            editor.putString(key, builder.toString()).commit()
        }
    }

    /**
     * Runs one branch; any tag outside 0 to 17 goes to a().
     */
    override fun run() {
        when (a) {
            0 -> {
                b as ComponentActivity.ReportFullyDrawnExecutorApi16Impl
                // Clearing mRunnable after the run makes a second run do nothing unless it is set again.
                b.mRunnable?.run()
                b.mRunnable = null
            }
            1 -> {
                b as androidx.emoji2.text.l_2.b_2

                // If the callback h is already null there is no one to report to, so the font is
                // never fetched.
                synchronized(b.d) {
                    if (b.h == null) {
                        return
                    }
                }

                try {
                    // b.d() supplies the font lookup result; any code other than 0 becomes an
                    // exception, caught below and reported through onFailed.
                    val result: FontInfo = b.d()
                    val resultCode: Int = result.resultCode
                    if (resultCode == 2) {
                        synchronized(b.d) {
                        }
                    }
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    var emojiCompat: MetadataRepo
                    try {
                        // Each beginSection is matched by an endSection in a finally block, so
                        // trace sections stay balanced even when loading throws.
                        TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val loaded: Typeface? = TypefaceCompat.createFromFontInfo(
                            b.a, null, arrayOf(result), 0
                        )
                        val buffer: ByteBuffer? = TypefaceCompatUtil.mmap(b.a, null, result.uri)
                        // Both the typeface and the mapped font file are needed to build the
                        // metadata; if either is missing the load fails.
                        if ((buffer == null) || (loaded == null)) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceCompat.beginSection("EmojiCompat.MetadataRepo.create")
                            emojiCompat = MetadataRepo.create(loaded, buffer)
                        } finally {
                            TraceCompat.endSection()
                        }
                    } finally {
                        TraceCompat.endSection()
                    }
                    // h is checked again under the lock, since it may have been cleared while the
                    // font loaded.
                    synchronized(b.d) {
                        if (b.h != null) {
                            b.h?.onLoaded(emojiCompat)
                        }
                    }
                    // b.b() runs after both success and failure, once the callback has been told.
                    b.b()
                } catch (t: Throwable) {
                    synchronized(b.d) {
                        if (b.h != null) {
                            b.h?.onFailed(t)
                        }
                    }
                    b.b()
                }

            }
            2 -> {
                b as v_2
                throw NullPointerException()
            }
            3 -> {
                b as Notifier
                // Asks the notifier's view to hide.
                b.view.hide()
            }
            4 -> {
                b as AppLovinFullscreenActivity
                // The activity's own step (a) is a synthetic accessor in the served AppLovin SDK, which
                // no source can call, so there is nothing to run.
            }
            5 -> {
                // Cases 5 to 7 and 9 to 15 pass b to a static method of its own class.
                com.applovin.impl.adview.activity.b.b_2.n(b as com.applovin.impl.adview.activity.b.b_2)
            }
            6 -> {
                com.applovin.impl.adview.activity.b.f_2.o(b as com.applovin.impl.adview.activity.b.f_2)
            }
            7 -> {
                com.applovin.impl.adview.activity.b.g_2.p(b as com.applovin.impl.adview.activity.b.g_2)
            }
            8 -> {
                b as AppLovinCommunicatorMessage
                // MessagingServiceImpl's step for a message is not in the served AppLovin SDK, so there
                // is nothing to hand the message to.
            }
            9 -> {
                com.applovin.impl.mediation.d.f_2.h(b as com.applovin.impl.mediation.d.f_2)
            }
            10 -> {
                com.applovin.impl.mediation.nativeAds.a.c_2.a(b as com.applovin.impl.mediation.nativeAds.a.c_2)
            }
            11 -> {
                com.applovin.impl.sdk.a.f_2.b(b as com.applovin.impl.sdk.a.f_2)
            }
            12 -> {
                com.applovin.impl.sdk.a.g_2.o(b as com.applovin.impl.sdk.a.g_2)
            }
            13 -> {
                com.applovin.impl.sdk.g_2.k(b as com.applovin.impl.sdk.g_2)
            }
            14 -> {
                com.applovin.impl.sdk.q_2.i(b as com.applovin.impl.sdk.q_2)
            }
            15 -> {
                com.applovin.impl.sdk.utils.u_2.f(b as com.applovin.impl.sdk.utils.u_2.a_2)
            }
            16 -> {
                b as com.appsflyer.internal.AFc1iSDK
                // This AppsFlyer step (c) is not in the served AppsFlyer, so there is nothing to run.
            }
            17 -> {
                b as com.google.firebase.installations.a_2
                b.c(false)
            }
            else -> {
                a()
            }
        }
    }
}
