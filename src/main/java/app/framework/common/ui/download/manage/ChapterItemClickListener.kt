package app.framework.common.ui.download.manage

import android.view.View
import app.framework.common.ui.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.model.Download

class ChapterItemClickListener(
    val fragment: ChapterDownloadManageFragment,
) : OnItemClickListener() {
    final override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        val this_ = fragment
        // Visibility 0 is View.VISIBLE. While the selection group shows, a tap toggles selection.
        // Otherwise only items with downloadState 0 open the reader.
        if (this_.mBinding.selectGroup.visibility == 0) {
            // Toggle the item's selection by book id and by position, then publish the selected count
            val selectAdapter = this_.adapter
            val item = selectAdapter.getItem(i)
            val selectedBookIds = selectAdapter.selectedIds
            val contains = selectedBookIds.contains(item.bookId)
            val selectedPositions = selectAdapter.selectedKeys
            // Book ids and positions change together. The published count is the number of
            // selected book ids.
            if (contains) {
                selectedBookIds.remove(item.bookId)
                selectedPositions.remove(i)
            } else {
                selectedBookIds.add(item.bookId)
                selectedPositions.add(i)
            }
            selectAdapter.selectAllState.subject.onNext(selectedBookIds.size)
            selectAdapter.notifyItemChanged(i)
        }
        else if ((this_.adapter.data[i] as Download).downloadState == 0) { val context = this_.requireContext(); ReaderActivity.Companion.start(context = context, bookId = (this_.adapter.data[i] as Download).bookId) }
    }
}
