package app.framework.common.ui.library

import android.content.Context
import android.view.View
import app.framework.common.ui.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R
import device.ToastUtil

class LibraryItemClickListener(private val fragment: LibraryFragment) : OnItemClickListener() {

    override fun onSimpleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        // While the group selector is visible, a tap toggles selection in the folder adapter
        // instead of opening a book.
        if (fragment.getBinding().selectGroup.visibility == View.VISIBLE) {
            val folderAdapter = fragment.getFolderAdapter()
            val shelf = folderAdapter.getItem(position)
            val bookShelfId = shelf.bookShelf.bookId
            val checkedIds = folderAdapter.getCheckedIds()
            if (checkedIds.contains(bookShelfId)) {
                val bookInfo = shelf.bookShelf
                checkedIds.remove(bookInfo.bookId)
                val itemMap = folderAdapter.getItemMap()
                // itemMap keeps a checked count per folder, only when a current folder is set.
                // Unchecking in a folder with no entry stores 0, never -1.
                if (folderAdapter.getCurrentFolder().isNotEmpty()) {
                    val value = itemMap[folderAdapter.getCurrentFolder()]
                    if (value == null) {
                        itemMap[folderAdapter.getCurrentFolder()] = 0
                    } else {
                        itemMap[folderAdapter.getCurrentFolder()] = value - 1
                    }
                }
            } else {
                val bookInfo = shelf.bookShelf
                checkedIds.add(bookInfo.bookId)
                val itemMap = folderAdapter.getItemMap()
                // The first check in a folder with no entry starts its count at 1.
                if (folderAdapter.getCurrentFolder().isNotEmpty()) {
                    val value = itemMap[folderAdapter.getCurrentFolder()]
                    if (value == null) {
                        itemMap[folderAdapter.getCurrentFolder()] = 1
                    } else {
                        itemMap[folderAdapter.getCurrentFolder()] = value + 1
                    }
                }
            }
            // Publishes the (folder, count) pair only when a count exists, then the total number
            // of checked ids.
            if (folderAdapter.getCurrentFolder().isNotEmpty()) {
                val itemMapValue = folderAdapter.getItemMap()[folderAdapter.getCurrentFolder()]
                if (itemMapValue!=null) {
                    folderAdapter.getFolderSubject().onNext(
                        Pair(
                            folderAdapter.getCurrentFolder(),
                            itemMapValue
                        )
                    )
                }
            }
            folderAdapter.getSelectCountSubject().onNext(folderAdapter.getCheckedIds().size)
            // Payload 0 asks for a partial rebind of just this item.
            folderAdapter.notifyItemChanged(position, 0)
        } else {
            val bookInfo = fragment.getShelfAdapter().data[position].bookShelf
            val bookShelfId = fragment.getFolderAdapter().data[position].bookShelf.bookId
            // Items with bookId 0 are not opened. Books in section 6 or 3 get the comic warning
            // toast instead of the reader.
            if (bookShelfId != 0) {
                if (bookInfo.sectionId != 6 && bookInfo.sectionId != 3) {
                    val readActivity = ReaderActivity
                    val context: Context = fragment.requireContext()
                    readActivity.start(
                        context,
                        bookShelfId,
                        from = "library",
                    )
                } else {
                    val toastUtil = ToastUtil
                    toastUtil.show(
                        fragment.requireContext(),
                        fragment.getString(R.string.library_warn_comic)
                    )
                }
            }
            return
        }
    }
}
