package preference

import android.content.SharedPreferences

/**
 * The app's default SharedPreferences; MatrixApplication sets it at start-up.
 */
object PreferenceHolder {
    lateinit var mPreferences: SharedPreferences
}
