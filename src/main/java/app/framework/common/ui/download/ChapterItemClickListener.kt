/*
 * Handles taps in the chapter download list. It moves the adapter's selectedPosition to the tapped
 * row and redraws the old and new rows so the highlight follows, then lets the fragment bind the
 * item.
 */
package app.framework.common.ui.download

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.model.ChapterDownloadItem

class ChapterItemClickListener(private val fragment: ChapterDownloadFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter?.data?.get(position) ?: return
        if (item is ChapterDownloadItem) {
            val downloadAdapter = fragment.mAdapter
            val pos = downloadAdapter.selectedPosition
            if (position != pos) {
                downloadAdapter.selectedPosition = position
                downloadAdapter.notifyItemChanged(pos)
                downloadAdapter.notifyItemChanged(downloadAdapter.selectedPosition)
            }
            // Binding runs even when the tapped row was already selected.
            fragment.bindChapterItem(item)
        }
    }
}
