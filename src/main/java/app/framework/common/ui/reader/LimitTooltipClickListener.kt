/*
 * On a click, builds an e_2 popup anchored to the fragment's limitTime view and sets the layout,
 * the alignment values and the alpha animation on p(). It then registers a TooltipPromptCallback
 * holding the book's prompt text and calls k().
 */
package app.framework.common.ui.reader

import android.view.View
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.model.PromptInfo
import per.goweii.anylayer.Align
import per.goweii.anylayer.DialogLayer
import per.goweii.anylayer.e_2

class LimitTooltipClickListener(
    private val fragment: ReaderFragment,
    private val bookFreeInfo: PromptInfo,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val promptText = bookFreeInfo.prompt
        val popup = e_2(fragment.binding!!.limitTime)
        popup.p().n = Align.Direction.VERTICAL
        popup.p().o = Align.Horizontal.ALIGN_RIGHT
        popup.p().p = Align.Vertical.BELOW
        popup.p().m = false
        popup.p().c = R.layout.layout_reader_popup_limit_tooltip
        popup.p().b = DialogLayer.AnimStyle.ALPHA
        // Attach the listener that receives the prompt text
        val listeners = popup.c
        // The list in listeners.a starts out null, so it is created with room for one callback
        // before the add.
        if (listeners.a == null) {
            listeners.a = ArrayList(1)
        }
        listeners.a.add(TooltipPromptCallback(promptText))
        popup.k()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
