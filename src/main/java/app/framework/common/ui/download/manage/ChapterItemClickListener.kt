package app.framework.common.ui.download.manage

import android.view.View
import app.framework.common.ui.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ChapterItemClickListener(
    val fragment: ChapterDownloadManageFragment,
) : OnItemClickListener() {
    final override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // While the selection group shows, a tap toggles selection.
        // Otherwise only items with downloadState 0 open the reader.
        if (fragment.mBinding.selectGroup.visibility == View.VISIBLE) {
            // Toggle the item's selection by book id and by position, then publish the selected count
            val selectAdapter = fragment.adapter
            val item = selectAdapter.getItem(position)
            val selectedBookIds = selectAdapter.selectedIds
            val contains = selectedBookIds.contains(item.bookId)
            val selectedPositions = selectAdapter.selectedKeys
            // Book ids and positions change together. The published count is the number of
            // selected book ids.
            if (contains) {
                selectedBookIds.remove(item.bookId)
                selectedPositions.remove(position)
            } else {
                selectedBookIds.add(item.bookId)
                selectedPositions.add(position)
            }
            selectAdapter.selectAllState.subject.onNext(selectedBookIds.size)
            selectAdapter.notifyItemChanged(position)
        }
        else if (fragment.adapter.data[position].downloadState == 0) { val context = fragment.requireContext(); ReaderActivity.Companion.start(context = context, bookId = fragment.adapter.data[position].bookId) }
    }
}
