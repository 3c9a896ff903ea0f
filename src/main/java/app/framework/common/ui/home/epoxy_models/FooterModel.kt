package app.framework.common.ui.home.epoxy_models

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import util.dpToPxTruncated

/**
 * Footer of a paged list: a spinner while the next page loads, or a line of text once it failed
 * or nothing is left. Built in code, without a layout.
 */
abstract class FooterModel : EpoxyModel<View>() {
    /** The text to show, or 0 for the spinner. */
    abstract val textRes: Int

    fun defaultId() {
        id(javaClass.simpleName)
    }

    override fun getDefaultLayout(): Int = 0

    override fun buildView(parent: ViewGroup): View {
        val frame = FrameLayout(parent.context)
        frame.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxTruncated(56))
        val content = if (textRes == 0) ProgressBar(parent.context) else TextView(parent.context).apply { setText(textRes) }
        frame.addView(content, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ))
        return frame
    }
}
