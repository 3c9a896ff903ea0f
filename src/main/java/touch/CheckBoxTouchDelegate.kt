package touch

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Placeholder delegate for a check box's parent: its bounds are empty until
 * CheckBoxPostRunnable, run after layout, sets the enlarged hit area.
 */
class CheckBoxTouchDelegate(checkBox: View) : TouchDelegate(Rect(), checkBox)
