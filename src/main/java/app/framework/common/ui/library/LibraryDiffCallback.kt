/*
 * DiffUtil callback that compares two bookshelf snapshots. Items match by tId, and contents
 * compare book, folder, badge and position fields. A changed item may return an integer payload so
 * the adapter can rebind only part of its view.
 */
package app.framework.common.ui.library

import androidx.recyclerview.widget.DiffUtil
import app.model.ExtendBookShelf

/**
 * 书架新更新的Diff对比
 */
class LibraryDiffCallback(
    private val oldList: List<ExtendBookShelf>,
    private val newList: List<ExtendBookShelf>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldShelf = oldList[oldItemPosition].bookShelf
        val newShelf = newList[newItemPosition].bookShelf
        return oldShelf.tId == newShelf.tId
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val oldShelf = oldList[oldItemPosition].bookShelf
        val newShelf = newList[newItemPosition].bookShelf
        // Payload 2 is returned only when both entries have bookId 0 and a different folderName.
        // This check runs first, so an entry whose name and update state both changed still gets
        // 2.
        if (oldShelf.bookId == 0 && newShelf.bookId == 0 && oldShelf.folderName != newShelf.folderName) {
            return 2
        }
        // Payload 3 marks a change in bookUpdateState alone.
        if (oldShelf.bookUpdateState != newShelf.bookUpdateState) {
            return 3
        }

        return null // 默认为普通更新类型
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]
        val oldShelf = oldItem.bookShelf
        val newShelf = newItem.bookShelf

        var result = oldShelf.bookId == newShelf.bookId &&
                oldItem.list.size == newItem.list.size &&
                oldShelf.bookUpdateState == newShelf.bookUpdateState

        // Entries with bookId 0 are folders, so their name also counts toward equal contents.
        if (oldShelf.bookId == 0 && newShelf.bookId == 0) {
            result = result && oldShelf.folderName == newShelf.folderName
        }

        result = result &&
                oldItem.indexPosition == newItem.indexPosition &&
                oldShelf.badgeText == newShelf.badgeText &&
                oldShelf.badgeColor == newShelf.badgeColor

        // 如果文件夹数量相同，进一步比较文件夹内的每一本书
        if (oldItem.list.size == newItem.list.size && oldShelf.bookId == 0 && newShelf.bookId == 0) {
            // Both lists have the same size here, so newItem.list[index] stays in bounds. A single
            // order mismatch makes the result false.
            oldItem.list.forEachIndexed { index, oldBookInFolder ->
                val newBookInFolder = newItem.list[index]
                // 仅比较文件夹中书籍的排序
                result = result && oldBookInFolder.bookShelf.order == newBookInFolder.bookShelf.order
            }
        }

        return result
    }
}
