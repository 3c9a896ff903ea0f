/*
 * Routes taps in the library lists to the reader, the detail screen, selection or the folder view,
 * based on which adapter fired and on the item's data. A child click on the recommend action
 * button opens a highlight overlay with an unlike option. A simple click goes to the folder book
 * list first. In the main list, bookId picks the case: -1 is a recommendation, 0 a folder, and any
 * other id a real book. While the fragment's selectGroup view is visible, a tap toggles selection
 * and pushes new counts into the adapters' subjects instead of opening anything.
 */
package app.framework.common.ui.library

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.reader.ReaderActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R
import device.ToastUtil
import group.deny.app.analytics.AnalyticsTracker
import group.deny.highlight.HighlightBuilder
import org.json.JSONObject

internal class LibraryItemClickListener(private val fragment: LibraryFragment) :
    OnItemClickListener() {

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View,
        position: Int
    ) {
        super.onItemChildClick(adapter, view, position)
        when (view.id) {
            R.id.iv_recommend_action -> {
                // Child-click positions leave out header rows, so the header count is added for
                // the view lookup. With one header, position 2 becomes 3.
                val itemPosition = fragment.mAdapter.headerLayoutCount + position
                val actionView =
                    fragment.mAdapter.getViewByPosition(itemPosition, R.id.iv_recommend_action)
                // Inflated with no parent, so the layout root's params are not applied. This view
                // is passed to the highlight together with the action view.
                val unlikeView = LayoutInflater.from(fragment.requireContext())
                    .inflate(R.layout.layout_lib_recommend_unlike, null)
                // If the row's view cannot be found, no overlay is shown.
                if (actionView != null) {
                    val highlight = HighlightBuilder(fragment.requireActivity())
                    highlight.addHighlight(LibraryFragmentEnsureViewOnItemChildClickHighlight1(actionView, unlikeView))
                    highlight.dismissOnOutsideTouch()
                    highlight.interceptBackPressed()
                    val color =
                        ContextCompat.getColor(fragment.requireContext(), R.color.transparent)
                    highlight.maskView.setBackgroundColor(color)
                    highlight.show()
                    // The unlike listener gets the raw position, without headers, and the
                    // highlight that was just shown.
                    unlikeView.findViewById<View>(R.id.unlike)
                        .setOnClickListener(LibraryDislikeClickListener(fragment, position, highlight))
                }
            }
        }
    }

    override fun onSimpleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // The folder list shares this listener: there a tap toggles the folder book's selection
        // while the group selector shows, and otherwise opens the book.
        if (adapter is LibraryFolderBookAdapter) {
            if (fragment.mBinding.selectGroup.visibility == View.VISIBLE) {
                val folderAdapter = adapter
                val shelf = folderAdapter.getItem(position)
                val bookShelfId = shelf.bookShelf.bookId
                val checkedIds = folderAdapter.checkedIds
                val itemMap = folderAdapter.itemMap
                val currentFolder = folderAdapter.currentFolder
                if (checkedIds.contains(bookShelfId)) {
                    checkedIds.remove(bookShelfId)
                    // itemMap keeps a count of checked books per folder and is changed only when a
                    // folder name is set. A missing entry becomes 0 on uncheck and 1 on check. For
                    // example, 2 checked and then one unchecked gives 1.
                    if (currentFolder.isNotEmpty()) {
                        val value = itemMap[currentFolder]
                        itemMap[currentFolder] = if (value == null) 0 else value - 1
                    }
                } else {
                    checkedIds.add(bookShelfId)
                    if (currentFolder.isNotEmpty()) {
                        val value = itemMap[currentFolder]
                        itemMap[currentFolder] = if (value == null) 1 else value + 1
                    }
                }
                // The folder's count is published as a (folder, count) pair, followed by the total
                // number of checked ids.
                if (currentFolder.isNotEmpty()) {
                    itemMap[currentFolder]?.let {
                        folderAdapter.folderSubject.subject.onNext(Pair(currentFolder, it))
                    }
                }
                folderAdapter.selectCountSubject.subject.onNext(checkedIds.size)
                // The payload asks for a partial rebind of just this row.
                folderAdapter.notifyItemChanged(position, 0)
            } else {
                val bookInfo = adapter.data[position].bookShelf
                // Id 0 is ignored. sectionId 3 or 6 shows the comic warning toast instead of
                // opening the reader.
                if (bookInfo.bookId != 0) {
                    if (bookInfo.sectionId != 6 && bookInfo.sectionId != 3) {
                        ReaderActivity.start(fragment.requireContext(), bookInfo.bookId, source = "library")
                    } else {
                        ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.library_warn_comic))
                    }
                }
            }
            // Returning here keeps folder-list positions from being used to index the main
            // adapter's data below.
            return
        }
        val bookShelf = fragment.mAdapter.data[position].bookShelf
        val bookId = fragment.mAdapter.data[position].bookShelf.bookId
        when {
            // Id -1 marks a recommendation row. The book to open is read from tId, and
            // selectedCount is sent to analytics as the group id.
            bookId == -1 -> {
                val recommendBookId = fragment.mAdapter.data[position].bookShelf.tId
                val groupId = fragment.mAdapter.data[position].selectedCount
                BookDetailActivity.start(fragment.requireContext(), recommendBookId, "library")
                val properties = JSONObject()
                properties.put("book_id", recommendBookId)
                properties.put("group_id", groupId.toString())
                AnalyticsTracker.sensorsApi?.track("in_library_recommend_click", properties)
            }
            bookId != 0 -> {
                if (fragment.mBinding.selectGroup.visibility == View.VISIBLE) {
                    // Toggle the book's selection and publish the new selection count
                    val selectAdapter = fragment.mAdapter
                    // Forced non-null because the position comes from the row that was clicked.
                    val item = selectAdapter.getItem(position)!!
                    val selectedIds = selectAdapter.selectedIds
                    if (selectedIds.contains(item.bookShelf.bookId)) {
                        selectedIds.remove(item.bookShelf.bookId)
                    } else {
                        selectedIds.add(item.bookShelf.bookId)
                    }
                    // Only the total selection count is published here; unlike the folder list,
                    // there is no per-folder tally.
                    selectAdapter.selectState.subject.onNext(selectedIds.size)
                    selectAdapter.notifyItemChanged(position, 0)
                } else {
                    val type = bookShelf.sectionId
                    if (type != 3 && type != 6) {
                        ReaderActivity.start(
                            fragment.requireContext(),
                            bookId,
                            source = "library"
                        )
                    } else {
                        ToastUtil.show(
                            fragment.requireContext(),
                            fragment.getString(R.string.library_warn_comic)
                        )
                    }
                }
            }
            else -> {
                // The remaining case, id 0, is a folder row. Its name and books go to the folder
                // adapter and the drag callback, and the folder overlay is shown.
                fragment.mFolderName =
                    fragment.mAdapter.data[position].bookShelf.folderName
                // A folder opened after scrolling starts again at its top.
                if (fragment.isScrolledAway(fragment.mBinding.folderRv)) {
                    fragment.mBinding.folderRv.scrollToPosition(0)
                }
                fragment.mFolderBooksAdapter.setNewData(
                    fragment.mAdapter.data[position].list
                )
                fragment.mFolderBooksAdapter.currentFolder =
                    fragment.mFolderName
                fragment.mDragFolderCallback.groupId =
                    fragment.mAdapter.data[position].bookShelf.folderName
                // The two calls differ only in the first flag, which is true outside edit mode.
                if (fragment.edit)
                    fragment.updateFolderTitle(false, false, false)
                else
                    fragment.updateFolderTitle(true, false, false)
                fragment.mBinding.bgFolderView.visibility =
                    View.VISIBLE
            }
        }
    }
}
