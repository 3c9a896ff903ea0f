/*
 * Shows a fixed comment-section title. bind only makes sure the layout has been inflated and
 * attached.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.DetailCommentBinding

class DetailCommentTitleItem : FrameLayout {
    constructor(context: Context) : super(context, null, 0)


    /**
     * Nothing is added to this frame until binding is first read.
     */
    private val binding: DetailCommentBinding by lazy {
        LayoutInflater.from(context).inflate(R.layout.book_detail_item_comment_title, this, false).also {
            addView(it)
        }.let { DetailCommentBinding.bind(it) }
    }

    fun bind() {
        // Reading the lazy binding inflates the layout
        binding
    }

}
