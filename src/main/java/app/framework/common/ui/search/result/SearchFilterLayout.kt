/*
 * Builds a filter panel of three chip rows from a SearchFilter, and puts an "all" or "default"
 * chip at index 0 of each row. Chip clicks set the pending *Filter values. Tapping a chip that is
 * already selected clears that row's pending value and returns the row to its first chip through
 * refreshFilter. Tapping filterGroup runs resetFilters, which discards the pending values,
 * reselects the chips that match the applied values and hides the panel. setData must run first,
 * because it fills the rows and clears the applied values.
 */
package app.framework.common.ui.search.result

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.forEachIndexed
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.framework.common.ui.bookdetail.DetailClickListener
import app.ui.binding.FilterBinding
import app.ui.binding.FilterSearchItemBinding
import search.SearchFilter
import search.StatusItem
import search.SortItem
import search.TagItem
import elritix.io.component.widget.FlowLayout

/**
 * Three single-choice rows: tag, status and sort. Submit commits the pending choices to the
 * selected* values, which go to the submit listener and drive what resetFilters restores.
 */
class SearchFilterLayout constructor(context: Context) :
    FrameLayout(context, null, 0) {

    /**
     * Applied choices as (id, label), where null means the row's first chip. Within this class
     * they are only cleared, by setData and by refreshFilter when isActivitiesSelected is true.
     */
    var selectedTag: Pair<Int, String>? = null
    var selectedStatus: Pair<Int, String>? = null
    var selectedSort: Pair<Int, String>? = null

    // region user selected filter
    var tagFilter: Pair<Int, String>? = null
    /**
     * Pending choices as (id, label) from chip clicks, where null stands for the all/default chip.
     * tagFilter always uses id 0 and the tag name.
     */
    var statusFilter: Pair<Int, String>? = null
    var sortFilter: Pair<Int, String>? = null
    // endregion

    var submitListener: ((Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit)? =
        null

    private val layoutInflater by lazy { LayoutInflater.from(context) }
    private val filterAll by lazy { context.getString(R.string.search_filter_all) }
    private val filterDefault by lazy { context.getString(R.string.search_filter_default) }

    /**
     * The layout is inflated without being attached, then added as this view's child through
     * also(::addView).
     */
    private val binding = FilterBinding.bind(
        layoutInflater.inflate(R.layout.search_filter_layout, this, false).also(::addView)
    ).apply {
        tagFlow.itemClickListener = ::onTagClicked
        statusFlow.itemClickListener = ::onStatusClicked
        sortFlow.itemClickListener = ::onSortClicked
        // Commits the pending choices to selected* before telling the submit listener.
        submitButton.setOnClickListener(DetailClickListener(this@SearchFilterLayout, 26))
        // An empty listener makes rootView clickable, so taps on it are consumed and not passed to
        // the views behind it.
        rootView.setOnClickListener { }
        filterGroup.setOnClickListener(::resetFilters)
    }

    // Drops the pending choices and restores the previously applied selection before hiding.
    internal fun resetFilters(v: View) {
        tagFilter = null
        statusFilter = null
        sortFilter = null
        // Chips are matched by text against the applied label. For example, an applied status of
        // (3, "Completed") reselects the chip reading Completed, and a null applied value
        // reselects index 0.
        binding.tagFlow.forEachIndexed { index, view ->
            (view as TextView).isSelected = if (selectedTag == null) {
                index == 0
            } else {
                view.text == selectedTag?.second
            }
        }
        binding.statusFlow.forEachIndexed { index, view ->
            (view as TextView).isSelected = if (selectedStatus == null) {
                index == 0
            } else {
                view.text == selectedStatus?.second
            }
        }
        binding.sortFlow.forEachIndexed { index, view ->
            (view as TextView).isSelected = if (selectedSort == null) {
                index == 0
            } else {
                view.text == selectedSort?.second
            }
        }
        // The panel is hidden only after the rows are restored, so reopening it shows the applied
        // state.
        visibility = View.GONE
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setData(
        filterData: SearchFilter
    ) {
        // The applied values are cleared because every row is rebuilt with its index 0 chip
        // selected.
        selectedTag = null
        selectedStatus = null
        selectedSort = null
        binding.tagFlow.removeAllViews()
        filterData.tags.toMutableList().apply {
            // The prepended "all" tag chip is told apart only by its label, since tag chips carry
            // no id.
            add(0, TagItem(filterAll, 0))
        }.forEachIndexed { index, data ->
            val filterTag = FilterSearchItemBinding.inflate(layoutInflater).root.apply {
                text = data.tagName
                // Tag chips store their name as the view tag, while the status and sort chips
                // store the numeric id that their click handlers cast to Int.
                tag = data.tagName
                if (index == 0) {
                    isSelected = true
                }
            }
            binding.tagFlow.addView(filterTag)
        }
        binding.statusFlow.removeAllViews()
        filterData.status.toMutableList().apply {
            // The status "all" chip has id DEFAULT_VALUE, which is 0, so onStatusClicked maps it
            // to a null pending value.
            add(0, StatusItem(DEFAULT_VALUE, filterAll))
        }.forEachIndexed { index, data ->
            val filterTag = FilterSearchItemBinding.inflate(layoutInflater).root.apply {
                text = data.statusName
                tag = data.statusId
                if (index == 0) {
                    isSelected = true
                }
            }
            binding.statusFlow.addView(filterTag)
        }
        binding.sortFlow.removeAllViews()
        filterData.sort.toMutableList().apply {
            // The sort row's first chip is labelled with the default string, which refreshFilter
            // also accepts as a reset target.
            add(
                0,
                SortItem(DEFAULT_VALUE, filterDefault, filterDefault)
            )
        }.forEachIndexed { index, data ->
            val filterTag = FilterSearchItemBinding.inflate(layoutInflater).root.apply {
                text = data.name
                tag = data.id
                if (index == 0) {
                    isSelected = true
                }
            }
            binding.sortFlow.addView(filterTag)
        }
    }

    internal fun onTagClicked(v: View) {
        // Tapping the selected chip clears the pending value and reselects "all". Any other chip
        // becomes the row's only selected chip. For example, an unselected "Romance" gives Pair(0,
        // "Romance"), while "all" gives null.
        tagFilter = if (v.isSelected) {
            refreshFilter(1, false)
            null
        } else {
            binding.tagFlow.deselectAll()
            v.isSelected = true
            val filterName = (v as TextView).text.toString()
            if (filterName != filterAll) {
                Pair(0, filterName)
            } else {
                null
            }
        }
    }

    internal fun onStatusClicked(v: View) {
        statusFilter = if (v.isSelected) {
            refreshFilter(2, false)
            null
        } else {
            binding.statusFlow.deselectAll()
            v.isSelected = true
            // The cast relies on setData having stored statusId as the view tag.
            val filterId = (v as TextView).tag as Int
            // Id 0 is the prepended "all" chip, so choosing it leaves no pending status.
            if (filterId != 0) {
                Pair(filterId, v.text.toString())
            } else {
                null
            }
        }
    }

    internal fun onSortClicked(v: View) {
        sortFilter = if (v.isSelected) {
            refreshFilter(3, false)
            null
        } else {
            binding.sortFlow.deselectAll()
            v.isSelected = true
            // The sort row follows the same rule: id 0, the default chip, gives null.
            val filterId = (v as TextView).tag as Int
            if (filterId != 0) {
                Pair(filterId, v.text.toString())
            } else {
                null
            }
        }
    }

    fun setOnSubmitListener(listener: (Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit) {
        submitListener = listener
    }

    // mode 1: tag, 2: status, 3: sort; other modes change nothing.
    fun refreshFilter(
        mode: Int,
        isActivitiesSelected: Boolean
    ) {
        var flowLayout: FlowLayout? = null
        when (mode) {
            1 -> {
                // Only when isActivitiesSelected is true is the applied value dropped as well;
                // otherwise only the chips change.
                if (isActivitiesSelected) {
                    selectedTag = null
                }
                flowLayout = binding.tagFlow
            }
            2 -> {
                if (isActivitiesSelected) {
                    selectedStatus = null
                }
                flowLayout = binding.statusFlow
            }
            3 -> {
                if (isActivitiesSelected) {
                    selectedSort = null
                }
                flowLayout = binding.sortFlow
            }
        }
        // Selects every chip whose text equals the "all" or "default" label, so only index 0 ends
        // up selected unless a real option shares one of those labels.
        flowLayout?.children?.forEach {
            it.isSelected = (it as TextView).text == filterAll
                    || it.text == filterDefault
        }
    }

    /**
     * Clears the whole row before the tapped chip is marked, which keeps each row single-choice.
     */
    private fun FlowLayout.deselectAll() {
        children.forEach { (it as TextView).isSelected = false }
    }

    companion object {
        /**
         * The id of the prepended status and sort chips. The click handlers compare against a
         * literal 0, which is the same value.
         */
        const val DEFAULT_VALUE = 0
    }
}
