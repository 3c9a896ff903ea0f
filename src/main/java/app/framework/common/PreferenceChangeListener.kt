/*
 * Watches shared preferences, and when the "deeplink" key holds a non-null string after a change,
 * passes that string to the application's Firebase deep-link handler.
 */
package app.framework.common

import android.content.SharedPreferences

class PreferenceChangeListener(
  private val application: MatrixApplication
) : SharedPreferences.OnSharedPreferenceChangeListener {
  override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
    if ("deeplink" == key) {
      sharedPreferences.getString(key, null)?.let { application.handleFirebaseDeepLink(it) }
    }
  }
}
