/*
 * Sets the view's bottom padding to the navigation-bar inset and keeps its other paddings; the
 * insets are returned unchanged.
 */
package app.framework.common.ui.reader

import android.os.Build
import android.view.View
import android.view.WindowInsets

class ReaderInsetsListener : View.OnApplyWindowInsetsListener {
  override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
    // Above API 29 (Android 10) the typed navigationBars inset is read; on API 29 and below the
    // deprecated system-window bottom inset is used.
    val bottom = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
      insets.getInsets(WindowInsets.Type.navigationBars()).bottom
    } else {
      @Suppress("DEPRECATION")
      insets.systemWindowInsetBottom
    }
    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
    return insets
  }
}
