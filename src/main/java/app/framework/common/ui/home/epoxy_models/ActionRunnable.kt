/*
 * Runnable that dispatches on an integer action code and casts the stored target to the type that
 * code expects before acting on it. Codes 0 to 3 work on app classes, 4 updates a Lottie drawable,
 * 5 to 17 pass the target to library methods, and any other code adjusts a View's system UI flags.
 * The target and code are fixed at construction, so the instance can be posted and run repeatedly,
 * and a mismatch only shows up when run executes.
 */
package app.framework.common.ui.home.epoxy_models

import android.view.HapticFeedbackConstants
import android.view.View
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.widgets.swipedismiss.NotifierView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.Q
import com.airbnb.lottie.b
import com.airbnb.lottie.v
import com.appsflyer.internal.AFa1cSDK
import com.appsflyer.internal.AFa1cSDKSteps
import app.ui.binding.ReaderLayoutBinding

/**
 * target is typed Any, so nothing checks at construction that it fits action; the cast in run
 * throws ClassCastException on a mismatch.
 */
class ActionRunnable(val target: Any, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            1 -> LibraryFragment.runPostedTask(target as LibraryFragment)
            0 -> (target as CarouselPagerSnap).scrollToPosition(0)
            // Both `!!` throw NullPointerException if binding is null, and the cast requires a
            // ReaderLayoutBinding.
            2 -> (target as ReaderFragment).run {
                (binding!! as ReaderLayoutBinding).readerSettingBackground.visibility = View.GONE
                (binding!! as ReaderLayoutBinding).topPanel.visibility = View.GONE
            }
            3 -> {
                (target as NotifierView).run {
                    // Moving up by the measured height puts the view one full height above its
                    // laid-out position; an unmeasured view has height 0 and stays put.
                    translationY = -measuredHeight.toFloat()
                    // FLAG_IGNORE_GLOBAL_SETTING plays the feedback even when haptics are turned
                    // off in system settings.
                    performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                }
            }
            4 -> {
                val drawable = target as LottieDrawable
                val semaphore = drawable.Q
                val layer = drawable.v
                // When v is null the whole update is skipped, including the acquire and release.
                if (layer != null) {
                    try {
                        semaphore.acquire()
                        // The progress is read from b while the permit is held, so the write does
                        // not overlap other holders of the same permit.
                        layer.setProgress(drawable.b.animatedValueAbsolute)
                    } catch (e: InterruptedException) {
                        // Interrupted while waiting; the lock is still released below.
                    } finally {
                        semaphore.release()
                    }
                }
            }
            5 -> com.applovin.exoplayer2.m.a.i_2.a(target as com.applovin.exoplayer2.m.a.i_2)
            6 -> com.applovin.exoplayer2.ui.f_2.u(target as com.applovin.exoplayer2.ui.f_2)
            7 -> (target as com.applovin.impl.adview.activity.b.e_2).tj()
            8 -> com.applovin.impl.adview.activity.b.f_2.r(target as com.applovin.impl.adview.activity.b.f_2)
            9 -> com.applovin.impl.adview.b_2.l(target as com.applovin.impl.adview.b_2)
            10 -> com.applovin.impl.mediation.debugger.b_2.d(target as com.applovin.impl.mediation.debugger.b_2)
            11 -> com.applovin.impl.sdk.a.b_2.e(target as com.applovin.impl.sdk.a.b_2)
            12 -> com.applovin.impl.sdk.a.g_2.r(target as com.applovin.impl.sdk.a.g_2)
            13 -> com.applovin.impl.sdk.e_2.a(target as com.applovin.impl.sdk.e_2)
            14 -> com.applovin.impl.sdk.n_2.j(target as com.applovin.impl.sdk.n_2)
            15 -> AFa1cSDKSteps.d(target as AFa1cSDK)
            16 -> (target as com.google.android.material.textfield.c_2).t(true)
            17 -> {
                val request = target as com.google.firebase.messaging.i0_2.a_2
                request.a.action
                request.b.trySetResult(null)
            }
            else -> {
                // Any code outside 0 to 17, negatives included, lands here, so the target must
                // then be a View.
                val view = target as View
                // Lay out behind the system bars while keeping the status and navigation bars shown.
                view.systemUiVisibility =
                    (view.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) and
                        View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv()
            }
        }
    }
}
