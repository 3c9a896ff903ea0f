package app.framework.common.ui.download.manage

import android.view.View
import app.framework.common.ui.bookdetail.BookDetailActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import group.deny.app.analytics.AnalyticsTracker
import app.model.Recommend2

class RecommendedBookClickListener(
    val fragment: ChapterDownloadManageFragment,
    val bookData: Recommend2,
) : OnItemClickListener() {
    final override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        // The book comes from emptyAdapter, not the adapter passed in. The click is tracked with
        // the tapped position under the recommendation's module id.
        fragment.requireContext().let { ctx -> BookDetailActivity.Launcher.start(ctx, bookId = fragment.emptyAdapter.value.data[i].id.toString(), from = "download_list") }
        AnalyticsTracker.trackItemClickOptional(i, i, moduleId = bookData.id.toString(), moduleName = "download_list", recommendTrackId = fragment.emptyAdapter.value.data[i].id.toString())
    }
}
