/*
 * Shows a filter panel with a status group and a sort group of selectable text items, which
 * setData rebuilds from a SearchFilter. Taps inside a group change only the pending choices. The
 * submit button copies them into the selected choices, reports them through submitListener and
 * hides the panel. A tap on the background rolls pending back to selected and restores the
 * highlights. Each choice is an id and label pair, or null when the group's default item is
 * chosen.
 */
package app.framework.common.ui.home.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.children
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.ui.binding.FilterBinding2
import app.ui.binding.FilterSearchItemBinding
import search.SearchFilter
import search.SortItem
import search.StatusItem
import elritix.io.component.widget.FlowLayout

class FilterLayout(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        /**
         * Position of the synthetic default item that setData inserts at the head of each group.
         */
        const val DEFAULT_INDEX = 0
        /**
         * Group codes that updateGroupSelection accepts; any other value changes nothing.
         */
        const val STATUS = 2
        const val SORT = 3

        /** Same as a tap on the panel's background: drops the pending choices and hides it. */
        @JvmStatic
        fun onResetClick(layout: FilterLayout, view: View) {
            layout.mBinding.root.performClick()
        }
    }

    /**
     * Labels of the default items; updateGroupSelection finds those items by comparing their text
     * with these.
     */
    private val mFilterAll by lazy { context.getString(R.string.search_filter_all) }

    private val mFilterDefault by lazy { context.getString(R.string.search_filter_default) }

    private val mLayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Throws if read before binding is assigned in init; after that assignment it is never null.
     */
    private val mBinding: FilterBinding2 get() = binding!!
    private val binding: FilterBinding2?

    var submitListener: ((Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit)? = null

    init {
        val view = mLayoutInflater.inflate(R.layout.filter_layout, this, false)
        addView(view)
        binding = FilterBinding2.bind(view)

        mBinding.filterStatus.setItemClickListener { _, v, _ ->
            pendingStatus = if (v.isSelected) {
                updateGroupSelection(STATUS, false)
                null
            } else {
                clearSelection(mBinding.filterStatus)
                v.isSelected = true

                (v as TextView).run {
                    val id = tag as Int
                    if (id != 0) id to text.toString() else null
                }
            }
        }

        mBinding.filterSort.setItemClickListener { _, v, _ ->
            pendingSort = if (v.isSelected) {
                updateGroupSelection(SORT, false)
                null
            } else {
                clearSelection(mBinding.filterSort)
                v.isSelected = true

                (v as TextView).run {
                    val id = tag as Int
                    if (id != 0) id to (text.toString()) else null
                }
            }
        }

        mBinding.submitView.setOnClickListener {
            selectedFilter = pendingFilter
            selectedStatus = pendingStatus
            selectedSort = pendingSort
            // The first argument is true when any of the three submitted choices is non-null.
            submitListener?.invoke(
                selectedFilter != null || selectedStatus != null || selectedSort != null,
                selectedFilter,
                selectedStatus,
                selectedSort
            )
            visibility = View.GONE
        }

        // Drops the pending choices and restores the last submitted ones before hiding.
        mBinding.root.setOnClickListener {
            pendingFilter = selectedFilter
            pendingStatus = selectedStatus
            pendingSort = selectedSort
            // An item is highlighted when its text equals the submitted label, or, with nothing
            // submitted, when it sits at DEFAULT_INDEX.
            mBinding.filterStatus.let { flow ->
                flow.children.forEachIndexed { index, view ->
                    (view as TextView).apply {
                        isSelected =
                            if (selectedStatus == null) index == DEFAULT_INDEX else text == selectedStatus?.second
                    }
                }
            }
            mBinding.filterSort.let { flow ->
                flow.children.forEachIndexed { index, view ->
                    (view as TextView).apply {
                        isSelected =
                            if (selectedSort == null) index == DEFAULT_INDEX else text == selectedSort?.second
                    }
                }
            }

            visibility = View.GONE
            // Reports the click to the Sensors Data analytics helper.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Keeps clicks inside the panel from reaching the root.
        mBinding.filterGroup.setOnClickListener { }
    }

    /**
     * These six properties are initialized after the init block runs, so init may touch them only
     * inside listeners that fire later.
     */
    var selectedFilter: Pair<Int, String>? = null

    var selectedStatus: Pair<Int, String>? = null

    var selectedSort: Pair<Int, String>? = null

    var pendingFilter: Pair<Int, String>? = null

    var pendingStatus: Pair<Int, String>? = null

    var pendingSort: Pair<Int, String>? = null

    fun clearSelection(layout: FlowLayout) {
        layout.children.forEach { view ->
            (view as TextView).isSelected = false
        }
    }

    /**
     * Highlights only the default item of the chosen group. With clear set it also drops that
     * group's submitted choice, leaving the pending one as it is.
     */
    fun updateGroupSelection(type: Int, clear: Boolean) {
        val flow: FlowLayout? = when (type) {
            STATUS -> {
                if (clear) selectedStatus = null
                mBinding.filterStatus
            }
            SORT -> {
                if (clear) selectedSort = null
                mBinding.filterSort
            }
            else -> null
        }
        flow?.children?.forEach { view ->
            (view as TextView).apply {
                isSelected = text == mFilterAll || text == mFilterDefault
            }
        }
    }

    /**
     * Resets submitted and pending choices. Each group is rebuilt with a synthetic id-0
     * item at DEFAULT_INDEX, which starts selected and stands for no filter.
     */
    fun setData(filterData: SearchFilter) {
        selectedFilter = null
        selectedStatus = null
        selectedSort = null
        pendingFilter = null
        pendingStatus = null
        pendingSort = null
        mBinding.filterStatus.removeAllViews()
        // toMutableList copies the list, so the default item is inserted without changing
        // filterData.
        filterData.status.toMutableList().apply {
            add(DEFAULT_INDEX, StatusItem(0, mFilterAll))
            forEachIndexed { index, statusItem ->
                FilterSearchItemBinding.inflate(mLayoutInflater).root.apply {
                    text = statusItem.statusName
                    tag = statusItem.statusId
                    if (index == 0) isSelected = true
                }.run {
                    mBinding.filterStatus.addView(this)
                }
            }
        }

        mBinding.filterSort.removeAllViews()
        filterData.sort.toMutableList().apply {
            // The default sort item has id 0 and passes the default label for both of its text
            // fields.
            add(DEFAULT_INDEX, SortItem(0, mFilterDefault, mFilterDefault))
            forEachIndexed { index, item ->
                FilterSearchItemBinding.inflate(mLayoutInflater).root.apply {
                    text = item.name
                    tag = item.id
                    if (index == 0) isSelected = true
                }.run {
                    mBinding.filterSort.addView(this)
                }
            }
        }
    }

    /**
     * Same as assigning submitListener directly.
     */
    fun setOnSubmitListener(listener: (Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit) {
        submitListener = listener
    }


}
