package group.deny.app.reader

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import android.widget.LinearLayout

class InsetsHeaderLayout(context: Context?, attributeSet: AttributeSet?): LinearLayout(context, attributeSet) {

  @JvmField
  var topInsetApplied: Boolean = false

  // Adds the top system window inset to the top padding only on the first call.
  override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
    // Without this flag every later insets pass would add the inset again, growing the top padding
    // each time.
    if (!topInsetApplied) {
      topInsetApplied = true
      setPadding(
        paddingLeft,
        paddingTop + insets.systemWindowInsetTop,
        paddingRight,
        paddingBottom
      )
    }
    return super.onApplyWindowInsets(insets)
  }

}
