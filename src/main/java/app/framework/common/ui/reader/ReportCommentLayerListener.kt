/*
 * When the layer is bound, attaches report and comment click listeners to its two popup views,
 * passing the fragment, page index and layer to each.
 */
package app.framework.common.ui.reader

import com.fingerread.app.R
import per.goweii.anylayer.d_2

class ReportCommentLayerListener(
    private val fragment: ReaderFragment,
    private val pageIndex: Int
) : d_2.b_2 {

    override fun a(layer: d_2) {
        // If d returns null for an id, that listener is simply not attached.
        layer.d(R.id.pop_report)?.setOnClickListener(IssueReportClickListener(fragment, pageIndex, layer))
        layer.d(R.id.pop_comment)?.setOnClickListener(CommentDialogClickListener(fragment, pageIndex, layer))
    }
}
