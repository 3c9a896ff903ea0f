/*
 * A custom FrameLayout that shows whether a book is finished or still continuing, and adds an
 * author follow control for books flagged original. The layout is inflated and attached the first
 * time binding is accessed. book and lastPageBookInfo must be assigned before updateStatus, which
 * reads both and throws if either is unset.
 */
package app.framework.common.ui.reader.end.epoxy_model

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.activitycenter.ClickDispatcher
import com.fingerread.app.R
import app.ui.binding.AuthorFollowBinding
import app.model.Book
import app.model.LastPageBookInfo

class EndBookStatusItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding: AuthorFollowBinding by lazy {
        // attachToRoot is false here, and the view is then added by hand as this frame's child.
        val view = LayoutInflater.from(context).inflate(R.layout.end_book_status_layout, this, false)
        addView(view)
        AuthorFollowBinding.bind(view)
    }

    lateinit var lastPageBookInfo: LastPageBookInfo

    lateinit var book: Book

    var listener: (() -> Unit)? = null

    fun updateStatus() {
        // Status 2 selects the finished texts; any other value shows the to-be-continued texts.
        binding.bookStatus.setText(context.getString(
            if(book.status == 2) R.string.status_text_finished
            else R.string.status_text_to_be_continue
        ))
        binding.bookStatusDesc.setText(context.getString(
            if(book.status == 2) R.string.status_text_finished_desc
            else R.string.status_text_to_be_continue_desc
        ))

        // 作者动态
        if (lastPageBookInfo.isOriginalBook == 1) {
            binding.authorFollow.setVisibility(View.VISIBLE)
            // followStatus 1 shows the followed icon and text; any other value shows follow.
            binding.authorFollowIcon.setImageResource(if (lastPageBookInfo.followStatus == 1) R.drawable.ic_end_book_followed else R.drawable.ic_end_book_follow)
            binding.authorFollowText.setText(context.getString(if(lastPageBookInfo.followStatus == 1) R.string.profile_followed else R.string.profile_follow))
            binding.authorFollow.setOnClickListener(ClickDispatcher(this@EndBookStatusItem, 17))
        }
    }
}
