/*
 * Shows the user's reading history as a list with an edit mode for selecting and deleting entries.
 * Each list emitted by the view model's history stream is mapped to ReadLogItem rows and fed to
 * the shared adapter. The adapter's selection count then drives the select-all box and the delete
 * button. Confirming deletion goes through HistoryDeleteDialog, and each emission of the view
 * model's delete-state stream resets selection and leaves edit mode. The Rx subscriptions are
 * created in onViewCreated, collected in mDisposables and cleared in onDestroyView.
 */
package app.framework.common.ui.history

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.activitycenter.ActivityCenterDispatcher
import app.framework.common.widgets.DefaultStateHelper
import app.model.ReadLogItem
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import decoration.SpaceItemDecoration
import com.jakewharton.rxbinding3.view.clicks
import group.deny.app.data.worker.WorkScheduler
import app.ui.binding.HistoryBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject

class HistoryFragment : BaseBindingFragment2<HistoryBinding>(), ScreenAutoTracker {

    /**
     * One adapter instance holds the rows and the selection state (selectedIds, selectedPositions,
     * selectionSubject), and every subscription below reads and writes that state.
     */
    val adapter by lazy { HistorySelectAdapter() }

    val viewModel: HistoryViewModel by viewModels { HistoryViewModel.ViewModelFactory() }

    /**
     * Assigned only in onViewCreated, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper: DefaultStateHelper
    private val dialogHelper = HistoryDeleteDialog()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HistoryBinding {
        return HistoryBinding.inflate(inflater)
    }

    /**
     * The selection is cleared both when entering and when leaving edit mode, so no earlier choice
     * survives a mode change.
     */
    fun setEditMode(isEdit: Boolean) {
        mBinding.selectGroup.visibility = if (isEdit) View.VISIBLE else View.GONE
        adapter.isSelecting = isEdit
        adapter.clearSelection()
    }

    override fun getScreenUrl(): String {
        return "history"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "history")
        }
    }

    /**
     * Subscriptions are disposed before the view goes away, so no later emission reaches mBinding
     * for a destroyed view.
     */
    override fun onDestroyView() {
        mDisposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        mBinding.historyList.run {
            startNestedScroll(View.SCROLL_AXIS_VERTICAL)
            dispatchNestedScroll(0, -24, 0, 0, null)
            stopNestedScroll()
            // The refresh runs 300 ms later on the list's animation timing, not inside onResume
            // itself.
            postOnAnimationDelayed({
                viewModel.scheduleRefresh()
            }, 300)
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        mBinding.toolbar.inflateMenu(R.menu.history_manager_menu)
        // Both menu items start hidden. Item 0 (Edit) is shown only while there is history, and
        // item 1 (Cancel) only in edit mode: ActivityCenterDispatcher.onMenuItemClick swaps them.
        mBinding.toolbar.menu.getItem(0).isVisible = false
        mBinding.toolbar.menu.getItem(1).isVisible = false
        mBinding.toolbar.setOnMenuItemClickListener(ActivityCenterDispatcher(this, 0))
        mBinding.historyList.run {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext())
            // Fixed size and a null item animator let DiffUtil updates land without relayout of
            // the list bounds or change animations.
            setHasFixedSize(true)
            itemAnimator = null
            adapter = this@HistoryFragment.adapter
            addItemDecoration(
                SpaceItemDecoration(
                    SpaceItemDecoration.SpaceItemDecorationConfig().apply {
                        left = 20
                        top = 20
                        bottom = 14
                        firstBottom = 14
                        lastTop = 14
                        lastBottom = 14
                    },
                ),
            )
            addOnItemTouchListener(HistoryItemClickListener(this@HistoryFragment))
        }
        // The helper is bound to the view lifecycle, not the fragment's, so it follows each
        // recreated view.
        mStateHelper = DefaultStateHelper(mBinding.historyListState).apply {
            bindLifecycle(viewLifecycleOwner)
        }
        mStateHelper.showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        mStateHelper.showErrorWithRetry(getString(R.string.something_went_wrong)) {}
        // The host must be a HistoryActivity, because this cast throws for any other activity.
        mBinding.toolbar.setNavigationOnClickListener { (activity as HistoryActivity).finish() }
        dialogHelper.confirmListener = DeleteConfirmListener(this)

        // Each emission is the current number of selected rows.
        addDisposables(
            adapter.selectionSubject.subject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // For example, with 5 rows the box is checked at 5 selected and unchecked at
                    // 3, and it is always checked while the list is empty.
                    mBinding.selectAll.isChecked =
                        it == adapter.data.size || adapter.data.size == 0
                    // A count of 3 is formatted into the library_select_delete_count string, and 0
                    // falls back to the plain delete label.
                    mBinding.historyDeleteCb.text = if (it == 0) {
                        resources.getString(R.string.delete)
                    } else {
                        String.format(
                            resources.getString(R.string.library_select_delete_count),
                            it,
                        )
                    }
                    // A nonzero count shows the dark text and icon and enables the button, while
                    // zero grays it out and disables it.
                    if (it != 0) {
                        mBinding.historyDeleteCb.setTextColor(
                            Color.parseColor("#FF333333"),
                        )
                        mBinding.historyDeleteCb.setButtonDrawable(
                            R.drawable.ic_download_list_delete,
                        )
                        mBinding.historyDeleteCb.isEnabled = true
                    } else {
                        mBinding.historyDeleteCb.setTextColor(
                            Color.parseColor("#FFCCCCCC"),
                        )
                        mBinding.historyDeleteCb.setButtonDrawable(
                            R.drawable.ic_download_list_delete_gray,
                        )
                        mBinding.historyDeleteCb.isEnabled = false
                    }
                },
        )

        addDisposables(
            viewModel.historySubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { logs ->
                    val items = logs.map {
                        // indexPosition is zero-based and shown one-based, so index 0 becomes
                        // chapter code 1. Fields that history does not carry are filled with 0 or
                        // empty strings.
                        val book = it.book
                        val ext = it.extension
                        ReadLogItem(
                            bookId = book.id,
                            bookName = book.name,
                            chapterId = ext.chapterId,
                            chapterTitle = ext.chapterTitle,
                            chapterCode = ext.indexPosition + 1,
                            position = ext.chapterPosition,
                            readTime = ext.readTime,
                            bookCover = book.cover?.vert.orEmpty(),
                            section = book.sectionId,
                            bookUpdate = 0L,
                            lastChapterCode = 0,
                            className = "",
                            subclassName = "",
                            cover = book.cover,
                        )
                    }
                    // A diff is computed only against a non-empty current list, with move
                    // detection on. The first load replaces the data outright.
                    val liveList = adapter.data
                    if (liveList.isNotEmpty()) {
                        val diff =
                            DiffUtil.calculateDiff(
                                HistoryDiffCallback(liveList, items),
                                true,
                            )
                        adapter.setNewDiffData(diff, items)
                    } else {
                        adapter.setNewData(items)
                    }
                    // The state view and the Edit item are both decided from the adapter's data
                    // after the update, not from the incoming list.
                    if (adapter.data.isEmpty()) {
                        mStateHelper.showEmpty()
                    } else {
                        mStateHelper.showContent()
                    }
                    mBinding.toolbar.menu.getItem(0).isVisible = adapter.data.size != 0
                },
        )

        // The emitted value is ignored, and every emission clears selection, hides Cancel, shows
        // Edit only if rows remain, and leaves edit mode.
        addDisposables(
            viewModel.deleteStateSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    adapter.clearSelection()
                    mBinding.toolbar.menu.getItem(1).isVisible = false
                    mBinding.toolbar.menu.getItem(0).isVisible = adapter.data.size != 0
                    setEditMode(false)
                }
                .subscribe(),
        )

        addDisposables(
            mBinding.selectAllGroup
                .clicks()
                .subscribe {
                    // Acts as a toggle that uses the checkbox's current state to decide between
                    // clearing and selecting everything.
                    if (mBinding.selectAll.isChecked) {
                        mBinding.selectAll.isChecked = false
                        adapter.clearSelection()
                    } else {
                        mBinding.selectAll.isChecked = true
                        // Selecting all fills both id and position sets, for example positions 0
                        // to 4 for 5 rows. It then pushes the row count so the selection
                        // subscriber checks the box and enables delete, and redraws every row.
                        adapter.selectedIds.addAll(adapter.data.map { it.bookId })
                        adapter.selectedPositions.addAll(adapter.data.indices.toMutableSet())
                        adapter.selectionSubject.subject.onNext(adapter.data.size)
                        adapter.notifyDataSetChanged()
                    }
                },
        )

        addDisposables(
            mBinding.historyDelete
                .clicks()
                .subscribe {
                    // A click with nothing selected does nothing, and the dialog text is the only
                    // input passed along.
                    if (adapter.selectedIds.isNotEmpty()) {
                        dialogHelper.show(
                            parentFragmentManager,
                            getString(R.string.library_delete_history_dialog_hint),
                        )
                    }
                },
        )

        // A background pull of book history is queued each time the view is created, separate from
        // the refresh scheduled in onResume.
        WorkScheduler.enqueueBookHistoryPull()
    }

    companion object {

        const val defaultFlag = 0
    }
}
