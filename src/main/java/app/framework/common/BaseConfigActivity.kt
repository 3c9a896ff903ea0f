/*
 * Applies the stored user locale, and optionally a fixed font scale, to each activity's base
 * context before it attaches. On every resume it warns about a skewed system clock and resets the
 * status bar to a light style.
 */
package app.framework.common

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import device.ToastUtil
import preference.PreferenceHolder
import util.WindowStyler
import java.util.Locale
import kotlin.math.abs

abstract class BaseConfigActivity : AppCompatActivity() {

    final override fun attachBaseContext(base: Context) {
        val locale = RepositoryProvider.userLocale
        try {
            Locale.setDefault(locale)
        } catch (e: Exception) {
        }
        val configuration = base.resources.configuration
        configuration.setLocale(locale)
        // When the system-font setting is off (it defaults to on), the font scale is pinned to
        // 1.0, so text ignores the device's size setting.
        if (!PreferenceHolder.mPreferences.getBoolean("settings_system_font", true)) {
            configuration.fontScale = 1.0f
        }
        base.resources.updateConfiguration(configuration, base.resources.displayMetrics)
        super.attachBaseContext(base.createConfigurationContext(configuration))
    }

    override fun onResume() {
        super.onResume()
        // Shows the toast when the header interceptor's time offset is more than 300 in either
        // direction.
        if (abs(RepositoryProvider.store.networkStore.client.mHeaderInterceptor.value.timeOffset) > 300L) {
            ToastUtil.showToast(this, getString(R.string.error_wrong_system_time))
        }
        WindowStyler.resetStatusBar(window)
        WindowStyler.setStatusBarLight(window, true)
    }
}
