/*
 * A clickable span for link tags from TagTextParser that reports the tag's value, not the spanned
 * text, to the parser's click listener.
 */
package group.deny.app.util

import android.text.TextPaint
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import span.TouchableSpan

class TagClickableSpan(
  private val parser: TagTextParser,
  private val token: TagTextParser.Token,
  unused: Int,
  normalColor: Int,
  badColor: Int,
) : TouchableSpan(normalColor, badColor, true) {

  @SensorsDataInstrumented
  override fun onClick(widget: View) {
    parser.clickListener?.onTagClick(token.value)
    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    // Set after the superclass call so link text is not underlined, whatever the superclass set.
    ds.isUnderlineText = false
  }
}
