package app.framework.common.ui.history

import androidx.recyclerview.widget.DiffUtil
import app.model.ReadLogItem

/**
 * Diff of two reading-history lists: a row is the same book when the book id matches, and it is
 * rebound when any of its fields changed.
 */
class HistoryDiffCallback(
    private val oldList: List<ReadLogItem>,
    private val newList: List<ReadLogItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition].bookId == newList[newItemPosition].bookId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]
}
