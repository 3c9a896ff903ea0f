/*
 * On click, passes 100 and "reader" to the fragment's requireLogin with a
 * ShowCommentDialogListener for this chapter, then calls c(true) on the layer.
 */
package app.framework.common.ui.reader

import android.view.View
import per.goweii.anylayer.d_2

class CommentDialogClickListener(
    val fragment: ReaderFragment,
    val chapterId: Int,
    val layer: d_2,
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.requireLogin(100, "reader", ShowCommentDialogListener(fragment, chapterId))
        layer.c(true)
    }
}
