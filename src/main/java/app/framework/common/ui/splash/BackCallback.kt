package app.framework.common.ui.splash

import androidx.activity.OnBackPressedCallback

/**
 * Registered by SplashFragment for its own lifetime: back presses are swallowed while the splash
 * shows, so it can only end through its countdown or its skip button.
 */
class BackCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
    }
}
