/*
 * Puts the received recommended entries at the front of the shelf, sends one analytics event per
 * entry, and drops older entries that share a book id with them. The list's item animator is
 * removed before the update. A new DefaultItemAnimator is set 200 ms later, but only if the
 * fragment is still visible and not detached.
 */
package app.framework.common.ui.library

import androidx.recyclerview.widget.DefaultItemAnimator
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import group.deny.app.analytics.AnalyticsTracker
import app.model.ExtendBookShelf
import org.json.JSONObject

/**
 * 推荐书籍放在最前，并从原有书架数据中移除重复的书籍后刷新。
 */
class LibraryFragmentEnsureSubscribeLibGradeBook1(
    private val fragment: LibraryFragment,
) : Function1<List<ExtendBookShelf>, Unit> {
    override fun invoke(result: List<ExtendBookShelf>) {
        for (book in result) {
            val bookId = book.bookShelf.bookId
            // selectedCount is sent as the group id, in string form.
            val groupId = book.selectedCount.toString()
            val properties = JSONObject()
            properties.put("book_id", bookId)
            properties.put("group_id", groupId)
            val sensorsApi: SensorsDataAPI? = AnalyticsTracker.sensorsApi
            // With no sensorsApi the event is skipped.
            sensorsApi?.track("in_library_recommend_show", properties)
        }
        fragment.mBinding.shelfList.itemAnimator = null
        val bookList = arrayListOf<ExtendBookShelf>()
        bookList.addAll(result)
        if (fragment.mAdapter.data.isNotEmpty()) {
            val oldData = fragment.mAdapter.data
            val delete =
                fragment.mAdapter.data.filter { old ->
                    result.any { new -> new.bookShelf.bookId == old.bookShelf.bookId }
                }
            // oldData is the adapter's own list, so duplicates are removed from it in place before
            // it is appended. For example, old [A, B] and new [B, C] give [B, C, A].
            oldData.removeAll(delete)
            bookList.addAll(oldData)
        }
        fragment.updateBookshelf(bookList)
        fragment.mBinding.shelfList.postDelayed({
            setupItemAnimator(fragment)
        }, 200L)
    }

    private fun setupItemAnimator(fragment: LibraryFragment) {
        if (fragment.isVisible && !fragment.isDetached) {
            fragment.mBinding.shelfList.itemAnimator = DefaultItemAnimator()
        }
    }
}
