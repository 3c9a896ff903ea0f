/*
 * Drives a screen that lists downloaded books and lets the user select and delete them. Streams
 * from the view model fill the list, show a recommendation grid when it is empty, scroll to a
 * given position and reset the screen after a delete. A count stream from the adapter keeps the
 * select-all checkbox and the delete button in step with the selection. A confirmed delete sends
 * the selected ids to the view model and queues one chapter-deletion task per book on the io
 * scheduler, skipping the book the worker is downloading.
 */
package app.framework.common.ui.download.manage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.DownloadListBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat
import org.json.JSONObject
import com.jakewharton.rxbinding3.view.clicks

class ChapterDownloadManageFragment : BaseBindingFragment2<DownloadListBinding>(), ScreenAutoTracker {
    /**
     * The bundle value is read once; a missing bundle or key gives 0, and that value is passed to
     * the view model factory.
     */
    private val currentBookId by lazy { arguments?.getInt("book_id", 0) ?: 0 }
    /**
     * The view model is created on first access, with this fragment as its owner.
     */
    val viewModel by lazy { ViewModelProvider(this, DownloadManageViewModel.Factory(currentBookId)).get(DownloadManageViewModel::class.java) }
    private val sensorsAnalyticsViewModel by lazy { ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java) }
    val adapter by lazy { DownloadSelectAdapter() }
    val emptyAdapter by lazy { DownloadListEmptyRecommendAdapter() }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = DownloadListBinding.bind(inflater.inflate(R.layout.download_manage_layout, container, false))

    internal lateinit var stateHelper: DefaultStateHelper

    override fun getScreenUrl() = "download_list"
    /**
     * Analytics reads this property together with the screen url above.
     */
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "download_list")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.toolbar.apply {
            inflateMenu(R.menu.download_manager_menu)
            // Both menu items start hidden; item 0 appears only once the list stream delivers
            // rows.
            menu.getItem(0).isVisible = false
            menu.getItem(1).isVisible = false
            // The listener does not check the item, so a click on any menu item turns edit mode
            // on.
            setOnMenuItemClickListener {
                setEditMode(true)
                true
            }
            setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        // The empty and error views are configured before the streams below are subscribed, so the
        // first emission already has them in place.
        val stateHelper = DefaultStateHelper(mBinding.downloadListState).apply { bindLifecycle(viewLifecycleOwner) }
        stateHelper.showEmptyState(R.drawable.img_list_empty_state, getString(R.string.download_list_empty))
        // Retry asks the view model to observe the download list again, which feeds
        // downloadListSubject.
        stateHelper.showErrorWithRetry(getString(R.string.something_went_wrong)) { viewModel.observeDownloadList() }
        this.stateHelper = stateHelper
        mBinding.downloadList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.downloadList.adapter = adapter
        mBinding.downloadList.addOnItemTouchListener(DownloadCancelClickListener(this))
        mBinding.downloadList.addOnItemTouchListener(ChapterItemClickListener(this))
        // Each emission is the number of selected rows, handled on the main thread by updateCount.
        val count = adapter.selectAllState.subject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { updateCount(it) }
        addDisposables(count)
        // A click on the group flips the checkbox; selecting all adds every row's bookId and index
        // to the adapter's selection sets.
        val allClick = mBinding.selectAllGroup.clicks().subscribe {
            if (mBinding.selectAllCheckBox.isChecked) {
                mBinding.selectAllCheckBox.isChecked = false
                adapter.clearSelection()
            } else {
                mBinding.selectAllCheckBox.isChecked = true
                adapter.selectedIds.addAll(adapter.getData().map { it.bookId })
                adapter.selectedKeys.addAll(adapter.getData().indices)
                // With 5 rows this emits 5; updateCount then sees a count equal to the row count
                // and keeps the checkbox checked.
                adapter.selectAllState.subject.onNext(adapter.getData().size)
                adapter.notifyDataSetChanged()
            }
        }
        addDisposables(allClick)
        // list
        disposables.add(viewModel.downloadListSubject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnNext {
            // An empty list also replaces the adapter rows, so no deleted books remain.
            if (it.isEmpty()) {
                adapter.setNewData(it)
                // No rows means nothing to edit, so menu item 0 is hidden again.
                stateHelper.showEmpty()
                mBinding.toolbar.menu.getItem(0).isVisible = false
            } else {
                adapter.setNewData(it)
                stateHelper.showContent()
                mBinding.toolbar.menu.getItem(0).isVisible = true
            }
        }.subscribe())
        //recommend
        disposables.add(viewModel.recommendSubject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { recommend ->
            if (recommend != null) {
                // A non-null recommendation replaces the plain empty view with a 3-column grid of
                // recommended books.
                stateHelper.showEmptyWithRecommend(
                    getString(R.string.download_list_empty),
                    recommend.name,
                    GridLayoutManager(requireContext(), 3),
                    emptyAdapter,
                    RecommendedBookClickListener(this, recommend),
                    SpacingItemDecoration()
                )
                emptyAdapter.setNewData(recommend.data)
                // One book show timer starts per recommended book, and its position is used both
                // as the index in the page and the index in the group.
                recommend.data.forEachIndexed { index, e ->
                    sensorsAnalyticsViewModel.startOrCancelBookShowTimer(
                        show = true,
                        page = "download_list",
                        sensorData = ItemSensorData(
                            bookId = e.id.toString(),
                            indexInPage = index,
                            indexInGroup = index,
                            recommendId = recommend.id.toString()
                        )
                    )
                }
                // A show timer also starts for the recommendation group as a whole, at position 0.
                sensorsAnalyticsViewModel.startOrCancelRecommendShowTimer(recommend.id.toString(), 0, "download_list", true)
            }
        })
        // delete
        val deleteResult = viewModel.checkedSubject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnNext {
            // Each delete result clears the selection, hides item 1 and turns edit mode off.
            adapter.clearSelection()
            mBinding.toolbar.menu.getItem(1).isVisible = false
            // Item 0 stays available only while rows remain, for example after a partial delete.
            mBinding.toolbar.menu.getItem(0).isVisible = adapter.getData().size != 0
            setEditMode(false)
        }.subscribe()
        addDisposables(deleteResult)
        //position
        val firstShow = viewModel.scrollPositionSubject.hide().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnNext {
            // The list jumps to whatever position the view model emits.
            mBinding.downloadList.scrollToPosition(it)
        }.subscribe()
        addDisposables(firstShow)
        //delete
        val delete = mBinding.taskDelete.clicks().subscribe {
            // With an empty selection the click does nothing and no dialog is shown.
            if (adapter.selectedIds.isNotEmpty()) {
                NormalDialog.NormalDialogFactory.newInstance(
                    title = getString(R.string.tips),
                    desc = getString(R.string.download_list_delete_desc),
                    negativeText = getString(R.string.cancel_cap),
                    positiveText = getString(R.string.delete_cap)
                ).apply {
                    onPositive = {
                        viewModel.deleteDownloads(adapter.selectedIds)
                        if (adapter.selectedIds.contains(DownloadChaptersWorkerNovelCat.bookId)) {
                            DownloadChaptersWorkerNovelCat.downloadStatus = 2
                        }

                        HashSet(adapter.selectedIds).run {
                            remove(DownloadChaptersWorkerNovelCat.bookId) //删除正在下载的书籍章节不做处理
                            forEach {
                                // Each task is a Completable on the io scheduler, and its
                                // disposable goes to the view model's disposables rather than the
                                // fragment's.
                                viewModel.disposables.add(
                                    io.reactivex.internal.operators.completable.CompletableFromAction(DeleteChapterTask(viewModel, it))
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .subscribe()
                                )
                            }
                        }
                    }
                }.show(childFragmentManager, null)
            }
        }
        addDisposables(delete)
    }

    private fun updateCount(integer: Int?) {
        val size = adapter.getData().size
        // Example: with 3 rows, a count of 3 checks the box and a count of 2 unchecks it; an empty
        // list always checks it.
        val isAll = (integer != null && integer == size) || adapter.getData().size == 0
        mBinding.selectAllCheckBox.isChecked = isAll
        // A count of 0 greys out the delete button and disables it; any other count enables it and
        // formats the count into its label.
        if (integer != null && integer == 0) {
            mBinding.deleteCheckBox.setTextColor(Color.parseColor("#FFCCCCCC"))
            mBinding.deleteCheckBox.setButtonDrawable(R.drawable.ic_download_list_delete_gray)
            mBinding.deleteCheckBox.text = getString(R.string.delete).lowercase()
            mBinding.deleteCheckBox.isEnabled = false
        } else {
            mBinding.deleteCheckBox.setTextColor(Color.parseColor("#FF333333"))
            mBinding.deleteCheckBox.setButtonDrawable(R.drawable.ic_download_list_delete)
            mBinding.deleteCheckBox.text = String.format(getString(R.string.download_delete_num), integer)
            mBinding.deleteCheckBox.isEnabled = true
        }
    }

    /**
     * The selection is cleared on every switch, so edit mode always starts with nothing selected,
     * and leaving it does not keep any selection behind.
     */
    fun setEditMode(edit: Boolean) {
        mBinding.selectGroup.isVisible = edit
        adapter.editMode = edit
        adapter.clearSelection()
    }

    companion object {
        const val placeholderCode = 0
    }
}
