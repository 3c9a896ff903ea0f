/*
 * Shows the feedback type labels in a grid and highlights one. selectedPosition is set by the
 * fragment's item click, followed by a full rebind. The label at that position gets accent text on
 * a drawable background, and every other label gets grey text on white. The fragment sends
 * selectedPosition + 1 as the feed type.
 */
package app.framework.common.ui.feedback.submit

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R

class SubmitFeedBackLableAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.submit_feedback_item_labels, ArrayList()) {

    /**
     * Zero-based index into the label list; 0 means the first label counts as chosen before any
     * tap.
     */
    var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: String) {
        // Each rebind compares selectedPosition with the holder's current adapter position, so
        // changing the field alone does not repaint rows until they are rebound.
        helper.setText(R.id.submit_feedback_label_name, item)
                .setTextColor(R.id.submit_feedback_label_name,
                        if (selectedPosition == helper.bindingAdapterPosition)
                            ContextCompat.getColor(mContext, R.color.colorAccent)
                        else
                            ContextCompat.getColor(mContext, R.color.color_A3A1A6))
                .setBackgroundRes(R.id.submit_feedback_label_name,
                        if (selectedPosition == helper.bindingAdapterPosition)
                            R.drawable.bg_feed_back_item_type
                        else
                            R.color.white)

    }
}
