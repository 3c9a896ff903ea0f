/*
 * Handles taps on history rows in two modes, chosen by whether the fragment's selectGroup is
 * visible. In selection mode, a tap toggles that row's book id and position in the adapter's sets,
 * publishes the new count and redraws the row. Otherwise it opens the book in ReaderActivity with
 * source "history", or shows a warning toast for sections 3 and 6.
 */
package app.framework.common.ui.history

import android.view.View
import androidx.core.view.isVisible
import app.framework.common.ui.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R
import device.ToastUtil

class HistoryItemClickListener(private val fragment: HistoryFragment) : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (fragment.binding.selectGroup.isVisible) {
            with(fragment.adapter) {
                // The adapter's getItem subtracts headerLayoutCount from the position before
                // reading the list.
                val itemId = getItem(position).bookId
                with(selectedIds) {
                    val indexSet = selectedPositions
                    // Ids and positions are added or removed together so the two sets stay in
                    // step.
                    if (contains(itemId)) {
                        remove(itemId)
                        indexSet.remove(position)
                    } else {
                        add(itemId)
                        indexSet.add(position)
                    }
                    // size is the selected-id count after the toggle; with two selected, picking a
                    // third emits 3.
                    selectionSubject.subject.onNext(size)
                    notifyItemChanged(position)
                }
            }
        } else {
            val rawItem = fragment.adapter.data[position]
            val bookId = rawItem.bookId
            if (rawItem.section == 3 || rawItem.section == 6) {
                ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.library_warn_comic))
            } else {
                ReaderActivity.start(
                    fragment.requireContext(),
                    bookId,
                    source = "history"
                )
            }
        }
    }
}
