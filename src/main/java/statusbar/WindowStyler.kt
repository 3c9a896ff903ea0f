package statusbar

import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import androidx.core.view.WindowCompat

/**
 * Status bar look of the app's activities: BaseConfigActivity resets it and asks for dark icons on
 * every resume; ActivityLifecycleTracker lays translucent-status themes out behind the bar.
 */
object WindowStyler {

    /**
     * Back to the default appearance: light (white) status bar icons.
     */
    @JvmStatic
    fun resetStatusBar(window: Window) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
    }

    /**
     * [light] asks for dark icons, for a light status bar background.
     */
    @JvmStatic
    fun setStatusBarLight(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /**
     * Content is drawn behind a fully transparent status bar.
     */
    @JvmStatic
    fun applyTranslucentStatusBar(window: Window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }
}
