/*
 * Opens the detail page of a book tapped in the empty-state recommendation list, then logs the
 * click with its position and the recommendation id.
 */
package app.framework.common.ui.download.manage

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.AnalyticsTracker
import app.model.Recommend

class RecommendedBookClickListener(
    val fragment: ChapterDownloadManageFragment,
    val bookData: Recommend,
) : OnItemClickListener() {
    final override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        fragment.requireContext().let { ctx -> BookDetailActivity.start(ctx, bookId = fragment.emptyAdapter.data[position].id.toString(), sourcePage = "download_list") }
        // Position is passed as both index arguments, and the book id is read from emptyAdapter at
        // the same position the detail page used.
        AnalyticsTracker.trackItemClickOptional(position, position, recommendId = bookData.id.toString(), page = "download_list", bookId = fragment.emptyAdapter.data[position].id.toString())
    }
}
