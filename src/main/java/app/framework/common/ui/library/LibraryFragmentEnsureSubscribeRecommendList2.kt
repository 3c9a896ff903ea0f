/*
 * Fills the adapter's empty view with a recommendation. The title text gets the recommendation's
 * name, and the view's EpoxyRecyclerView becomes a horizontal list whose models come from
 * RecommendModelsBuilder. The list is stored in rvBook even when it is null. Nothing happens when
 * the adapter has no empty view.
 */
package app.framework.common.ui.library

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import decoration.ItemSpacing
import app.model.Recommend

class LibraryFragmentEnsureSubscribeRecommendList2(
    private val fragment: LibraryFragment,
) : Function1<Recommend, Unit> {
    override fun invoke(recommend: Recommend) {
        val emptyView = fragment.mAdapter.emptyView
        if (emptyView != null) {
            val title = emptyView.findViewById<TextView>(R.id.state_empty_recommend_title)
            title.text = recommend.name
            val items: EpoxyRecyclerView? = emptyView.findViewById(R.id.state_empty_recommend)
            fragment.rvBook = items
            if (items != null) {
                items.apply {
                    layoutManager =
                        LinearLayoutManager(
                            fragment.requireContext(),
                            RecyclerView.HORIZONTAL,
                            false,
                        )
                    val tracker: EpoxyVisibilityTracker = fragment.epoxyVisibilityTracker
                    // With the fragment's shared tracker, an item counts as partly seen once 75
                    // percent of it is visible.
                    tracker.partialImpressionThresholdPercentage = 75
                    tracker.attach(this)
                    // When the list leaves the window, its adapter is removed at once, with no
                    // delay.
                    setRemoveAdapterWhenDetachedFromWindow(true)
                    setDelayMsWhenRemovingAdapterOnDetach(0)
                    ItemSpacing(17, false, 6).attach(this)
                }
                items.withModels(
                    RecommendModelsBuilder(
                        recommend,
                        fragment = fragment,
                    ),
                )
            }
        }
    }
}
