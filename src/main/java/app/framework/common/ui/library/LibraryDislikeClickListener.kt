/*
 * Click handler for the dislike button on a recommended shelf item. It asks the repository to mark
 * the book unliked and reports an analytics event. It then removes the item from the view model's
 * gradeBooks and from the adapter.
 */
package app.framework.common.ui.library

import android.view.View
import app.framework.common.Function1Wrapper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.AnalyticsTracker
import group.deny.highlight.HighlightBuilder
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import org.json.JSONObject

/**
 * dislike 按钮事件
 */
class LibraryDislikeClickListener(
    private val fragment: LibraryFragment,
    private val position: Int,
    private val highlight: HighlightBuilder
) : View.OnClickListener {

    override fun onClick(v: View) {
        val extendBookShelf = fragment.mAdapter.data[position]
        val bookShelf = extendBookShelf.bookShelf

        val libraryViewModel = fragment.mViewModel

        val singleObservable = libraryViewModel.shelfRepository
            .markUnlikeRecommendBook(bookShelf.tId.toInt())
        val doNext = Function1Wrapper(22, LibraryViewModelMarkUnlikeSubscriber)
        // The subscription is kept in the view model's disposables rather than being dropped.
        val disposable =
            SingleDoOnSuccess(singleObservable, doNext).subscribe()
        libraryViewModel.disposables.add(disposable)

        // The item's selectedCount is sent as the group_id property.
        val category = fragment.mAdapter.data[position].selectedCount.toString()
        val properties = JSONObject()
        properties.put("book_id", bookShelf.tId)
        properties.put("group_id", category)
        AnalyticsTracker.sensorsApi?.track("in_library_recommend_dislike", properties)
        // This must run before the adapter removal, which uses the same position. In the other
        // order, data[position] would already point at the next item.
        fragment.mViewModel.gradeBooks.remove(fragment.mAdapter.data[position])
        fragment.mAdapter.remove(position)
        highlight.dismiss()
        // When the last item goes, the shelf is rebuilt from an empty list.
        if (fragment.mAdapter.data.isEmpty()) {
            fragment.updateBookshelf(emptyList())
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
