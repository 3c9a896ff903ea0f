/*
 * Shows the user's bookshelf as a three-column grid, with an overlay for one opened folder, a
 * toolbar for edit, more and history, and guide highlights for first use. View-model subjects are
 * subscribed in ensureSubscribe on the main thread. The bookshelf list goes to updateBookshelf,
 * which diffs both adapters, switches between content and the empty view, and may queue the
 * long-click guide. setEditMode is the single switch for edit mode: it moves the header banner and
 * grade books in and out of the grid, toggles selection UI and drag helpers, and pushes the shelf
 * when editing ends. onViewCreated must create the state helper, empty view, header and touch
 * helpers before ensureSubscribe and ensureClicks run, because their callbacks use those lateinit
 * fields.
 */
package app.framework.common.ui.library

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseViewBindingFragment
import app.framework.common.ui.bookdetail.DetailClickListener
import app.framework.common.ui.bookdetail.BookDetailClickListener2
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryMoreDialog
import app.framework.common.ui.main.MainViewModel
import app.framework.common.widgets.DefaultStateHelper
import app.framework.common.widgets.StatusLayout
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.fingerread.app.R
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.elritix.domain.model.ActOperation
import app.model.ActOperationList
import app.model.BookDetailViewPagerInfo
import app.model.ExtendBookShelf
import app.ui.binding.FolderManageBinding
import app.framework.common.ui.library.dialog.LibraryDeleteDialog
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.data.worker.WorkScheduler
import group.deny.app.util.KeyboardUtils
import group.deny.highlight.HighlightBuilder
import kotlin.jvm.internal.Ref
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import elritix.io.component.widget.BannerView
import java.util.concurrent.TimeUnit

/**
 * getScreenUrl and getTrackProperties implement ScreenAutoTracker, so the analytics SDK records
 * this screen under the name library.
 */
class LibraryFragment : BaseViewBindingFragment<FolderManageBinding>(), LibraryCallback, ScreenAutoTracker {
    /**
     * showLongClickGuide sets this when the target cell has no view yet. onResume then retries the
     * guide, and the guide's dismiss callback clears the flag.
     */
    private var refreshView = false  // a long-click guide is still pending
    /**
     * updateBookshelf posts the long-click guide only while this is false, so repeated shelf
     * emissions queue it once. It goes back to false on dismiss or when no target view was found,
     * which allows a later retry.
     */
    var nodeleteAnim = false  // the long-click guide is showing or queued
    /**
     * Set by showDragGuide and cleared by its dismiss callback. While it is true, setEditMode does
     * not post another drag guide.
     */
    var isEnterNext = false  // the drag guide was shown in this view
    var scrollOnResume = false  // LibraryScrollRunnable ran while the fragment was not resumed
    var autoScrollEnabled = false  // the auto-scroll menu item is checked
    /**
     * When true, setEditMode detaches both drag helpers even in edit mode with the default filter
     * and sort.
     */
    var isDragLocked = false
    var pendingRefresh = false  // the "shelf full" toast was shown
    /**
     * Set only when the folder title is tapped in edit mode, and cleared by hideFolderNameEditor.
     * A tap on the folder grid closes the editor only while this is true.
     */
    var isFolderNameEditing = false
    /**
     * Written only in setEditMode. The back callback, the toolbar navigation, updateBookshelf, the
     * banner-header subscription and the title tap all branch on it.
     */
    var edit = false
    /**
     * Name of the folder shown in the overlay. updateBookshelf matches shelf entries by folderName
     * against it to refresh or close the overlay, and both title methods copy it into the views.
     */
    var mFolderName: String = ""
    /**
     * Latest value from actOperationSubject. setEditMode removes or restores the header banner
     * only when this is non-null and has items.
     */
    var actOperation: ActOperationList? = null
    /**
     * When non-null, it is attached to the visibility tracker in onResume and detached in onPause.
     */
    var rvBook: EpoxyRecyclerView? = null
    var pendingData: BookDetailViewPagerInfo? = null  // the pager info registered for the last recommended book opened
    /**
     * The last long-click guide shown. showLongClickGuide dismisses it before building a new one,
     * so two overlays never stack.
     */
    private var mHighlight: HighlightBuilder? = null

    /**
     * Inflated in onViewCreated. It is set as the grid's empty view when both the shelf and the
     * grade books are empty, and again when a recommendation list arrives.
     */
    private lateinit var libraryEmptyView: View
    /**
     * Wraps the binding's statusLayout. onDestroyView nulls that layout reference so the helper
     * does not keep the old view.
     */
    private lateinit var mStateHelper: DefaultStateHelper
    /**
     * Attached to the shelf grid only in edit mode, and only when dragging is unlocked and the
     * default filter and sort are active. It is detached in every other case.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var folderItemTouchHelper: ItemTouchHelper
    /**
     * Drag callback for the folder grid, kept in a field so it can be reached outside
     * onViewCreated.
     */
    lateinit var mDragFolderCallback: LibraryDragCallback
    /**
     * Inflated once and reused. It is a grid header only while actOperation has items and edit
     * mode is off.
     */
    lateinit var headerBannerView: CardView

    /**
     * Main grid adapter. Outside edit mode the grade books sit at its front; setEditMode removes
     * them on entering edit mode and reinserts them at index 0 on leaving.
     */
    val mAdapter by lazy { LibrarySelectAdapter() }
    /**
     * Adapter for the books of the opened folder. Its checked ids also count toward enabling the
     * delete button.
     */
    val mFolderBooksAdapter by lazy { LibraryFolderBookAdapter() }
    val mViewModel: LibraryViewModel by viewModels { LibraryViewModel.Factory() }
    /**
     * Local copy of the view model's folder names, replaced as a whole on each emission.
     */
    val mFolderNames by lazy { mutableSetOf<String>() }
    /**
     * A single shared instance, so removeItemDecoration on an empty shelf and the re-add guarded
     * by itemDecorationCount act on the same object. setEditMode flips its hasHeader flag as the
     * banner is removed or restored.
     */
    internal val libraryItemDecoration by lazy { LibrarySpacingDecoration() }
    /**
     * The delete dialog is created through the provider the first time this lazy value is read.
     */
    val deleteDialog = lazy(LibraryDeleteDialogProvider)
    /**
     * Activity-scoped, so it outlives this fragment's view. It carries the edit-item visibility,
     * the navigation state and the navigation click stream.
     */
    val mainViewModel by lazy {
        ViewModelProvider(requireActivity(), MainViewModel.Factory()).get(MainViewModel::class.java)
    }
    val epoxyVisibilityTracker by lazy { EpoxyVisibilityTracker() }
    internal val saViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory()).get(SensorsAnalyticsViewModel::class.java)
    }

    /**
     * Non-null view of the binding. It throws if read while binding is null, so it is only usable
     * between view creation and destruction.
     */
    val mBinding: FolderManageBinding
        get() = binding!!

    /**
     * Registered in onViewCreated for the login action and unregistered in onDestroyView. Each
     * login reloads the shelf, folder names, act operations and grade books.
     */
    private val mLoginResultReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            // Disposes the view model's running subscriptions, so responses from requests started
            // before the login are dropped before the four new requests start.
            mViewModel.disposables.clear()

            mViewModel.requestBookshelf()
            mViewModel.requestFolderNames()
            mViewModel.requestActOperation()
            mViewModel.requestBookGradeBook()
            // The signed-in account's shelf is pulled from the cloud.
            WorkScheduler.enqueueBookshelfPull()
        }
    }

    /**
     * Passes the current filter and sort ids as the "filter" and "sort" arguments and wires the
     * dialog's four callbacks before showing it. trackViewOnClick then reports the tap on the menu
     * view.
     */
    internal fun showMoreDialog(view: View) {
        val filterItemId = mViewModel.filterType
        val sortItemId = mViewModel.sortType
        val dialog = LibraryMoreDialog()
        dialog.arguments = bundleOf("filter" to filterItemId, "sort" to sortItemId)
        dialog.openDownloadAction = MoreDialogDownloadAction(dialog)
        dialog.openUnlockedAction = MoreDialogRecordDispatch(this, dialog)
        dialog.filterAction = MoreDialogFilterAction(this)
        dialog.sortAction = MoreDialogSortAction(this)
        dialog.show(childFragmentManager, "LibraryMoreDialog")
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Shows a highlight over the first grid cell to teach dragging. Callers post it with a delay,
     * so it first checks that the fragment is still visible and attached.
     */
    private fun showDragGuide() {
        if (!isVisible || isDetached) {
            return
        }

        // Position 0 is the first adapter item. getViewByPosition gives null when that cell has no
        // view or no view with the id.
        val firstItemView = mAdapter.getViewByPosition(0, R.id.library_book_root)
        var nextView = mAdapter.getViewByPosition(0, R.id.item_shelf_cover_wrap)
        // a hidden book root means the first item is a folder
        if (nextView == null
            || (firstItemView != null && firstItemView.visibility != View.VISIBLE)
        ) {
            nextView = mAdapter.getViewByPosition(0, R.id.item_shelf_cover_wrap_folder)
        }

        // Returning here leaves isEnterNext false, so a later entry into edit mode can post the
        // guide again.
        if (nextView == null) {
            return
        }

        mBinding.shelfList.smoothScrollToPosition(0)
        isEnterNext = true
        // The repository call comes after the checks, so it only happens when a guide is actually
        // shown.
        mViewModel.systemRepository.startSession()

        val hl = HighlightBuilder(requireActivity())
        // The ObjectRef only wraps the target view for the highlight factory.
        hl.addHighlight(DragGuideHighlightFactory(Ref.ObjectRef<View>().apply { element = nextView }))
        // Resetting isEnterNext lets setEditMode post the guide again on the next entry into edit
        // mode while logged out.
        hl.dismissCallback = {
            isEnterNext = false
        }
        // A tap on the guide (BookDetailClickListener2's fallback kind) or Back dismisses it.
        hl.maskView.setOnClickListener(BookDetailClickListener2(hl, 22))
        hl.interceptBackPressed()
        hl.show()
    }

    /**
     * count is the grid selection count. The delete button is enabled when either the grid or the
     * folder adapter has a selection. Select-all is checked when every grid item is selected or
     * the grid is empty. For example, with 3 items and count 3 the box is checked and the label
     * shows the formatted count 3. With count 0 the label is the plain delete string, and the
     * button stays enabled only if folder books are checked.
     */
    fun updateSelectedCount(count: Int) {
        val enabled = !(mAdapter.selectedIds.size <= 0 && mFolderBooksAdapter.checkedIds.size <= 0)
        mBinding.selectAll.isChecked = count == mAdapter.data.size || mAdapter.data.size == 0
        val text = if (count == 0) {
            resources.getString(R.string.delete)
        } else {
            String.format(resources.getString(R.string.library_select_delete_count), count)
        }
        mBinding.shelfDeleteText.text = text
        mBinding.shelfDelete.isEnabled = enabled
        mBinding.shelfDeleteText.isEnabled = enabled
    }

    /**
     * Applies a new shelf list. When both the old and new lists have items it dispatches a
     * DiffUtil result with move detection, otherwise it replaces the data outright. It then syncs
     * the folder overlay, the empty state, the edit menu item and the long-click guide.
     */
    fun updateBookshelf(list: List<ExtendBookShelf>) {
        if (mAdapter.data.isNotEmpty() && list.isNotEmpty()) {
            val diff = DiffUtil.calculateDiff(LibraryDiffCallback(mAdapter.data, list), true)
            mAdapter.setNewDiffData(diff, list)
        } else {
            mAdapter.setNewData(list)
        }

        // close the opened folder when it no longer exists, otherwise refresh its books
        if (mBinding.bgFolderView.visibility == View.VISIBLE
            && list.firstOrNull { it.bookShelf.folderName == mFolderName } == null
        ) {
            mBinding.bgFolderView.visibility = View.GONE
        } else if (mBinding.bgFolderView.visibility == View.VISIBLE) {
            val folder = list.firstOrNull { it.bookShelf.folderName == mFolderName }
            if (folder != null) {
                val folderBooks = folder.list
                val diff = DiffUtil.calculateDiff(
                    LibraryDiffCallback(mFolderBooksAdapter.data, folderBooks),
                    true
                )
                mFolderBooksAdapter.setNewDiffData(diff, folderBooks)
            }
        }

        // Reads the adapter after the update above, so this checks the new list.
        if (mAdapter.data.isEmpty()) {
            // Only when there are also no grade books: show the empty view, drop the spacing, and
            // fetch up to 6 recommendations. The result is pushed to recommendListSubject, which
            // ensureSubscribe applies to the grid.
            if (mViewModel.gradeBooks.isEmpty()) {
                mAdapter.setEmptyView(libraryEmptyView)
                mBinding.shelfList.removeItemDecoration(libraryItemDecoration)
                val model = mViewModel
                model.recommendRepository.getRecommend("tj_bookshelf", null, 6)
                    .doOnSuccess { model.recommendListSubject.onNext(it) }
                    .subscribe()
            }
            mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = false
            mainViewModel.showLibraryEdit = false
            mBinding.shelfList.scrollToPosition(0)
            // An empty shelf cannot stay in edit mode.
            exitEditMode()
        } else {
            // Restores the spacing removed by the empty branch, without adding it twice.
            if (mBinding.shelfList.itemDecorationCount == 0) {
                mBinding.shelfList.addItemDecoration(libraryItemDecoration)
            }
            // The edit item shows only if the grid has more items than grade books. For example, 2
            // grade books and 2 items hide it, while 3 items show it. The value is mirrored to
            // mainViewModel so a recreated view starts with the same state.
            if (!edit) {
                mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible =
                    mAdapter.data.size > mViewModel.gradeBooks.size
                mainViewModel.showLibraryEdit = mAdapter.data.size > mViewModel.gradeBooks.size
                mStateHelper.showContent()
                // Queued at most once until the guide is dismissed or fails. The 200 ms delay
                // gives the grid time to lay out the target cell.
                if (!nodeleteAnim && !mViewModel.systemRepository.isOptedOut()) {
                    nodeleteAnim = true
                    mBinding.shelfList.postDelayed({ showLongClickGuide() }, 200L)
                }
            }
        }
    }

    /**
     * Opens the book info dialog with actions for detail, reading, catalog, delete, and moving
     * into or out of a folder. For items with sectionId 3 nothing is shown.
     */
    fun showBookInfoDia(item: ExtendBookShelf, isFolderBook: Boolean) {
        val type = item.bookShelf.sectionId
        if (type != 3 && type != 3) {
            val dialog = LibraryBookInfoDialog()
            // is_folder_book tells the dialog whether the book was opened from the folder overlay.
            dialog.arguments = bundleOf("is_folder_book" to isFolderBook)
            dialog.bookItem = item
            dialog.openDetailListener = LibraryBookInfoDetailAction(dialog)
            dialog.readNowListener = BookInfoReadAction(dialog)
            dialog.openCatalogListener = BookInfoMenuCatalogAction(dialog)
            dialog.deleteListener = BookInfoDeleteAction(this, dialog)
            dialog.moveIntoListener = BookInfoMoveInAction(this, dialog)
            dialog.removeListener = BookInfoMoveOutAction(this, dialog)
            dialog.show(childFragmentManager, "LibraryBooInfoDialog")
        }
    }

    // true when the first visible row is not aligned to the top of the list
    fun isScrolledAway(view: RecyclerView): Boolean {
        val manager = view.layoutManager as GridLayoutManager
        val spanCount = manager.spanCount
        val position = manager.findFirstVisibleItemPosition()
        val row = position / spanCount
        val itemView = manager.findViewByPosition(position)
        return itemView != null && row * itemView.height - itemView.top != 0
    }

    /**
     * Leaves title editing and shows the plain title again. The edit field is reset to
     * mFolderName, so any typed text that was not committed is dropped. Focus is removed so the
     * field cannot take input while hidden.
     */
    fun hideFolderNameEditor() {
        mBinding.run {
            tvFolderName.visibility = View.VISIBLE
            tvFolderName.text = mFolderName
            etFolderName.visibility = View.GONE
            etFolderName.setText(mFolderName)
            etFolderName.hint = mFolderName
            folderTop.visibility = View.INVISIBLE
            folderClose.visibility = View.INVISIBLE
            etFolderName.isFocusable = false
            etFolderName.isFocusableInTouchMode = false
            KeyboardUtils.showSoftInput(folderClose, false)
        }
        isFolderNameEditing = false
    }

    override fun getScreenUrl(): String {
        return "library"
    }

    /**
     * The backslash escapes Kotlin's string template, so the key is the literal $title.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val jo = JSONObject()
        jo.put("\$title", "library")
        return jo
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): FolderManageBinding {
        // attachToRoot is false, so the container only supplies layout params and the fragment
        // framework adds the view.
        return FolderManageBinding.bind(inflater.inflate(R.layout.library_frag, container, false))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started. In edit mode Back only leaves edit mode.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (edit) {
                    exitEditMode()
                } else {
                    // Disabling before re-dispatching keeps onBackPressed from calling this same
                    // callback again, so the next handler, or the activity, takes the press.
                    this.isEnabled = false
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
        })
    }

    /**
     * Restores the history and more items, hides cancel, and shows edit only when the grid has
     * items. setEditMode(false) then also pushes the shelf if editing was active.
     */
    fun exitEditMode() {
        mBinding.run {
            toolbar.menu.findItem(R.id.bookshelf_manager_histroy).isVisible = true
            toolbar.menu.findItem(R.id.bookshelf_manager_more).isVisible = true
            toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = mAdapter.data.size != 0
            toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible = false
            setEditMode(false)
        }
    }

    /**
     * If folderNameIsVisiable is true, only the static title is shown. Otherwise the edit field is
     * shown, filled with the current name, with the top bar visible and the close button shown
     * only when touchOuterArea is true. isShowKeyBoard decides whether the field takes focus and
     * the keyboard opens.
     */
    fun updateFolderTitle(folderNameIsVisiable: Boolean, touchOuterArea: Boolean, isShowKeyBoard: Boolean) {
        mBinding.run {
            if (folderNameIsVisiable) {
                tvFolderName.text = mFolderName
                tvFolderName.visibility = View.VISIBLE
                etFolderName.visibility = View.GONE
                folderTop.visibility = View.INVISIBLE
                folderClose.visibility = View.INVISIBLE
                return
            }

            tvFolderName.text = mFolderName
            tvFolderName.visibility = View.GONE
            etFolderName.visibility = View.VISIBLE
            etFolderName.setText(mFolderName)
            etFolderName.hint = mFolderName
            folderTop.visibility = View.VISIBLE
            folderClose.visibility = if (touchOuterArea) View.VISIBLE else View.GONE
            if (isShowKeyBoard) {
                // Puts the cursor after the last character. For the name "Fav", the selection is
                // 3.
                etFolderName.setSelection(mFolderName.length)
                etFolderName.isFocusable = true
                etFolderName.isFocusableInTouchMode = true
                etFolderName.requestFocus()
                KeyboardUtils.showSoftInput(etFolderName, true)
            } else {
                etFolderName.isFocusable = false
                etFolderName.isFocusableInTouchMode = false
                KeyboardUtils.showSoftInput(folderClose, false)
            }
        }
    }

    /**
     * Highlights the first real book after the header and the grade books to teach the long-click
     * menu. For example, with a header and 2 grade books the target is position 3. Without a
     * header it is position 2.
     */
    fun showLongClickGuide() {
        if (!isAdded) return
        // Set again here because onResume can call this directly, not only through
        // updateBookshelf.
        nodeleteAnim = true
        val firstItemPosition = if (mAdapter.headerLayoutCount > 0) 1 else 0
        val nextItemPosition = mViewModel.gradeBooks.size + firstItemPosition
        val firstItemView = mAdapter.getViewByPosition(nextItemPosition, R.id.library_book_root)
        var nextView = mAdapter.getViewByPosition(nextItemPosition, R.id.item_shelf_cover_wrap)

        // a hidden book root means the item is a folder
        if (nextView == null
            || (firstItemView != null && firstItemView.visibility != View.VISIBLE)
        ) {
            nextView = mAdapter.getViewByPosition(nextItemPosition, R.id.item_shelf_cover_wrap_folder)
        }

        // Only a cell with a laid-out view can be highlighted.
        if (nextView != null) {
            mViewModel.systemRepository.clearEvents()

            mHighlight?.dismiss()

            val highlight = HighlightBuilder(requireActivity())
            highlight.addHighlight(LongClickGuideHighlightFactory(Ref.ObjectRef<View>().apply { element = nextView }))
            // Clearing both flags on dismiss stops onResume from repeating the guide and lets
            // updateBookshelf queue it again.
            highlight.impl.dismissCallback = {
                nodeleteAnim = false
                refreshView = false
            }
            // A tap on the guide (BookDetailClickListener2's fallback kind) or Back dismisses it.
            highlight.maskView.setOnClickListener(BookDetailClickListener2(highlight, 22))
            highlight.interceptBackPressed()
            mHighlight = highlight
            highlight.show()
        } else {
            nodeleteAnim = false
            refreshView = true
        }
    }

    /**
     * Single switch for edit mode, used both to enter it and, through exitEditMode, to leave it.
     * It removes or restores the banner header and the grade books, toggles the selection UI on
     * both adapters, posts the drag guide for logged-out users, and attaches the drag helpers only
     * when reordering is allowed.
     */
    fun setEditMode(edit: Boolean) {
        // leaving edit mode
        if (this.edit && !edit) {
            // Only on a true-to-false change, so repeated exit calls do not push the shelf again.
            WorkScheduler.enqueueBookshelfPush()
        }

        mBinding.run {
            // Removing the animator makes the header and grade-book changes and the full rebinds
            // below redraw without item animations.
            shelfList.itemAnimator = null
            // The field is assigned before the emissions, so anything reacting to them reads the
            // new mode. Navigation gets the opposite value, hidden while editing.
            this@LibraryFragment.edit = edit
            mViewModel.editModeSubject.onNext(edit)
            mainViewModel._NavigationState.onNext(!edit)
            val operation = actOperation
            // Without act items there is no banner to hide or restore.
            if (operation != null && operation.list.isNotEmpty()) {
                if (edit) {
                    libraryItemDecoration.hasHeader = false
                    mAdapter.removeAllHeaderView()
                } else {
                    libraryItemDecoration.hasHeader = true
                    if (mAdapter.headerLayoutCount == 0) {
                        mAdapter.addHeaderView(headerBannerView)
                    }
                    // Jumps back to the top only if the list was already there, so the restored
                    // header comes into view without moving a user who had scrolled.
                    if (!isScrolledAway(shelfList)) shelfList.scrollToPosition(0)
                }
            }
            // Grade books are assumed to sit at the grid's front, so entering edit mode removes
            // position 0 once per grade book. For example, 2 grade books means remove(0) twice.
            // Leaving edit mode inserts the whole list back at 0.
            mViewModel.gradeBooks.let {
                if (it.isNotEmpty()) {
                    if (edit) {
                        it.forEach { _ ->
                            mAdapter.remove(0)
                        }
                    } else {
                        mAdapter.addData(0, it)
                        if (!isScrolledAway(shelfList)) shelfList.scrollToPosition(0)
                    }
                }
            }

            // Both adapters are fully rebound because the selection mode and the shadow change how
            // every cell draws.
            selectGroup.visibility = if (edit) View.VISIBLE else View.GONE
            mAdapter.selectionMode = edit
            mAdapter.notifyDataSetChanged()
            mFolderBooksAdapter.showShadow = edit
            mFolderBooksAdapter.notifyDataSetChanged()

            // Reads the field, which now holds the new mode. The guide is posted on each entry
            // into edit mode while logged out, unless one is still showing.
            if (!isEnterNext && !mViewModel.systemRepository.isLoggedIn() && this@LibraryFragment.edit) {
                shelfList.postDelayed({ showDragGuide() }, 500L)
            }

            // dragging is only allowed with the default filter and sort
            if (edit && !isDragLocked && mViewModel.filterType == 0 && mViewModel.sortType == 10) {
                itemTouchHelper.attachToRecyclerView(shelfList)
                folderItemTouchHelper.attachToRecyclerView(folderRv)
            } else {
                // attachToRecyclerView(null) detaches the helper, so no drag gesture starts
                // outside the allowed case.
                itemTouchHelper.attachToRecyclerView(null)
                folderItemTouchHelper.attachToRecyclerView(null)
            }

            // Forces a relayout after the adapter changes have settled.
            shelfList.postDelayed({ shelfList.requestLayout() }, 200L)
        }
    }

    override fun onRefresh() {}

    /**
     * Clears the fragment's subscriptions before the view goes away, so no callback reaches the
     * destroyed binding. The receiver is unregistered on the same application-context manager it
     * was registered on.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
        mStateHelper.statusLayout = null
        itemTouchHelper.attachToRecyclerView(null)
        LocalBroadcastManager.getInstance(requireContext().applicationContext)
            .unregisterReceiver(mLoginResultReceiver)
    }

    /**
     * The visibility tracker is attached only while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        rvBook?.let {
            epoxyVisibilityTracker.detach(it)
        }
    }

    override fun onResume() {
        super.onResume()
        rvBook?.let {
            epoxyVisibilityTracker.attach(it)
        }
        // Retries a long-click guide that earlier found no target view.
        if (refreshView) {
            mBinding.shelfList.postDelayed({ showLongClickGuide() }, 200L)
        }
    }

    /**
     * Builds the toolbar, both grids, the status states, the empty view, the header and the drag
     * helpers. It then starts the subscriptions and the shelf pull and registers the login
     * receiver. The subscriptions come last because their callbacks use the lateinit fields set
     * above.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.run {
            toolbar.inflateMenu(R.menu.bookshelf_manager_menu)
            val menu = toolbar.menu
            // Read from the activity-scoped model, so a recreated view keeps the last known
            // visibility.
            menu.findItem(R.id.bookshelf_manager_edit).isVisible = mainViewModel.showLibraryEdit
            menu.findItem(R.id.bookshelf_manager_cancel).isVisible = false
            // Each action view may be absent, hence the safe calls. In that case the item gets no
            // listener.
            menu.findItem(R.id.bookshelf_manager_cancel).actionView
                ?.setOnClickListener { exitEditMode() }
            menu.findItem(R.id.bookshelf_manager_more).actionView
                ?.setOnClickListener { v2: View -> showMoreDialog(v2) }
            menu.findItem(R.id.bookshelf_manager_histroy).actionView
                ?.setOnClickListener(LibraryHistoryClickListener(this@LibraryFragment))
            menu.findItem(R.id.bookshelf_manager_edit).actionView
                ?.setOnClickListener(DetailClickListener(this@LibraryFragment, 11))

            shelfList.isNestedScrollingEnabled = false
            // Three columns. isScrolledAway casts this manager to GridLayoutManager.
            shelfList.layoutManager = GridLayoutManager(requireContext(), 3)
            mAdapter.setHeaderAndEmpty(true)
            shelfList.adapter = mAdapter
            mAdapter.bindToRecyclerView(shelfList)
            mAdapter.openLoadAnimation()
            shelfList.addItemDecoration(libraryItemDecoration)
            shelfList.addOnItemTouchListener(LibraryLongClickListener(this@LibraryFragment))
            shelfList.addOnItemTouchListener(LibraryItemClickListener(this@LibraryFragment))

            // Sets up the status layout's empty state text, image and background. The error
            // state's retry reloads the bookshelf.
            val helper = DefaultStateHelper(statusLayout)
            helper.bindLifecycle(viewLifecycleOwner)
            val desc = getString(R.string.desc_empty_library)
            val backgroundColor = Color.parseColor("#FF888888")
            helper.statusLayout?.let {
                (it.findViewById(StatusLayout.State.EMPTY, R.id.state_empty_desc) as TextView).text = desc
                (it.findViewById(StatusLayout.State.EMPTY, R.id.state_empty_image) as ImageView)
                    .setImageResource(R.drawable.bg_library_empty)
                it.findViewById(StatusLayout.State.EMPTY, R.id.state_empty_view)
                    .setBackgroundColor(backgroundColor)
            }
            helper.showErrorState(getString(R.string.something_went_wrong)) { mViewModel.requestBookshelf() }
            mStateHelper = helper

            // shelfList is passed as parent only for layout params. The view is not attached here.
            libraryEmptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.library_state_layout_empty, shelfList, false)
            (libraryEmptyView.findViewById<View>(R.id.state_empty_action) as TextView)
                .setOnClickListener(LibraryClickHandler(this@LibraryFragment, 1))

            mFolderBooksAdapter.openLoadAnimation()
            folderRv.isNestedScrollingEnabled = false
            folderRv.layoutManager = GridLayoutManager(requireContext(), 3)
            folderRv.adapter = mFolderBooksAdapter
            // The folder grid gets its own decoration instance, so the hasHeader toggles on the
            // shared one do not affect it.
            folderRv.addItemDecoration(LibrarySpacingDecoration())
            folderRv.addOnItemTouchListener(LibraryItemLongClickListener(this@LibraryFragment))
            folderRv.addOnItemTouchListener(LibraryItemClickListener(this@LibraryFragment))

            headerBannerView =
                layoutInflater.inflate(R.layout.library_header_layout, shelfList, false) as CardView
            headerBannerView.findViewById<BannerView>(R.id.library_recommend_banner)
                .setOnItemClickListener { _, _ -> }

            // One callback per grid, so moves in the shelf and in the folder are handled
            // separately.
            val dragCallback = LibraryDragCallback(mAdapter, this@LibraryFragment)
            itemTouchHelper = ItemTouchHelper(dragCallback)
            mDragFolderCallback = LibraryDragCallback(mFolderBooksAdapter, this@LibraryFragment)
            folderItemTouchHelper = ItemTouchHelper(mDragFolderCallback)

            // Navigation exits edit mode first and only finishes the activity when not editing.
            toolbar.setNavigationOnClickListener {
                if (edit) {
                    exitEditMode()
                } else {
                    activity?.finish()
                }
            }

            // recommend books right after a fresh install
            val model = mViewModel
            // firstInstallTime equal to lastUpdateTime means the package has not been updated
            // since it was installed. A missing package info counts as not a first install.
            val context = requireContext()
            val firstInstall = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.firstInstallTime == packageInfo.lastUpdateTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                false
            }
            // The chain caches the recommendations, drops an empty result, adds the books to the
            // shelf, and then emits to mRecommendDialog. That subscription in turn shows the
            // recommendation dialog.
            if (firstInstall && model.systemRepository.isFirstLaunch()) {
                model.recommendRepository.getRecommend("init_bookshelf", null, null)
                    .doOnSuccess { model.recommendDialogData = it }
                    .filter { it.data.isNotEmpty() }
                    .map { it.data.map { book -> book.id } }
                    .flatMapSingle { ids -> model.bookRepository.getBookBatchShelf(ids.toIntArray(), true) }
                    .doOnSuccess { model.recommendDialogData?.let { model.recommendDialogSubject.onNext(it) } }
                    .subscribe()
            }

            // Must follow the lateinit setup above.
            ensureSubscribe()
            ensureClicks()
            // Pulls the shelf from the cloud each time the view is created.
            WorkScheduler.enqueueBookshelfPull()

            // Listens for the login action on the app-wide local broadcast manager.
            val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext().applicationContext)
            val intentFilter = IntentFilter("elritix.intent.action.USER_LOGIN")
            localBroadcastManager.registerReceiver(mLoginResultReceiver, intentFilter)
        }
    }

    /**
     * Binds each view-model and adapter stream to its UI handler. Every subscription observes on
     * the main thread and is added to the fragment's disposables, which onDestroyView clears.
     */
    private fun ensureSubscribe() {
        val libGradeBook = mViewModel.gradeBookSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(LibraryFragmentEnsureSubscribeLibGradeBook1(this))
            .subscribe()
        disposables.add(libGradeBook)

        val warning = mViewModel.overLimitSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(LibraryFragmentEnsureSubscribeWarning1(this))
            .subscribe()
        disposables.add(warning)

        // A true emission enters edit mode. A false emission does nothing here.
        val clickMenuItem = mViewModel.clickMenuItemSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { if (it) setEditMode(true) }
            .subscribe()
        disposables.add(clickMenuItem)

        // Selection counts from the grid drive the delete label and the select-all box.
        val count = mAdapter.selectState.subject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateSelectedCount(it) }
        disposables.add(count)

        val folderBookCount = mFolderBooksAdapter.selectCountSubject.subject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LibraryFragmentEnsureSubscribeFolderBookCount1(this))
        disposables.add(folderBookCount)

        val folderSelectedCount = mFolderBooksAdapter.folderSubject.subject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(LibraryFragmentEnsureSubscribeFolderSelectedCount1(this))
        disposables.add(folderSelectedCount)

        // Each shelf emission goes through updateBookshelf.
        val bookshelf = mViewModel.bookshelfSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { updateBookshelf(it) }
            .subscribe()
        disposables.add(bookshelf)

        // The result handler runs first. Edit mode is left only when the emission is true.
        val deleteResult = mViewModel.mDeleteResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { DeleteResultHandler(this).invoke(it) }
            .doOnNext { if (it) exitEditMode() }
            .subscribe()
        disposables.add(deleteResult)

        val renameResult = mViewModel.mRenameResult.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(LibraryFragmentEnsureSubscribeRenameResult1(this))
            .subscribe()
        disposables.add(renameResult)

        val recommendDialog = mViewModel.recommendDialogSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.data.isNotEmpty() }
            .subscribe(LibraryFragmentEnsureSubscribeRecommendDialog2(this))
        disposables.add(recommendDialog)

        // The empty view is set again before the recommendations are applied, so they show even if
        // the grid had dropped it.
        val recommendList = mViewModel.recommendListSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.data.isNotEmpty() }
            .subscribe {
                mAdapter.setEmptyView(libraryEmptyView)
                LibraryFragmentEnsureSubscribeRecommendList2(this).invoke(it)
            }
        disposables.add(recommendList)

        // Taps arrive on the main thread, so the click streams need no observeOn.
        val allClick = mBinding.shelfSelectAll.clicks()
            .subscribe(AllClickHandler(this))
        disposables.add(allClick)

        val delete = mBinding.shelfDelete.clicks()
            .subscribe(DeleteHandler(this))
        disposables.add(delete)

        // The header is only added here, and not while editing or when already present. Removing
        // it is up to setEditMode.
        val actOperation = mViewModel.actOperationSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.actOperation = it
                if (it.list.isNotEmpty() && !edit && mAdapter.headerLayoutCount == 0) {
                    mAdapter.addHeaderView(headerBannerView)
                }
            }
        disposables.add(actOperation)

        // Replaces the local name set with each emission instead of merging.
        val folderName = mViewModel.mFolderNames.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mFolderNames.clear()
                mFolderNames.addAll(it)
            }
            .subscribe()
        disposables.add(folderName)

        // The throttle window is 1000 milliseconds, which is one second.
        val clickNavigation = mainViewModel.clickNavigation
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { mBinding.shelfList.smoothScrollToPosition(0) }
            .subscribe()
        disposables.add(clickNavigation)

        // Download id lists are handed to the download handler on the main thread.
        val download = mViewModel.downloadIdsSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(LibraryFragmentEnsureSubscribeDownload1(this))
            .subscribe()
        disposables.add(download)
    }

    /**
     * Wires the folder overlay's clicks and adds all five subscriptions to the fragment's
     * disposables.
     */
    private fun ensureClicks() {
        mBinding.run {
            // A tap on the backdrop first commits or drops the folder name being edited. Only a
            // later tap closes the folder.
            val bgFolder = bgFolderView.clicks()
                .subscribe(BgFolderClick(this@LibraryFragment))

            // The close button leaves title editing and drops the typed name.
            val folderClose = folderClose.clicks()
                .subscribe { hideFolderNameEditor() }

            // Title editing opens only in edit mode, with the close button and the keyboard shown.
            val folderName = tvFolderName.clicks()
                .subscribe {
                    if (edit) {
                        isFolderNameEditing = true
                        updateFolderTitle(
                            folderNameIsVisiable = false,
                            touchOuterArea = true,
                            isShowKeyBoard = true
                        )
                    }
                }

            // A tap on the field reopens the keyboard even if focus was removed.
            val etFolderName = etFolderName.clicks()
                .subscribe {
                    updateFolderTitle(
                        folderNameIsVisiable = false,
                        touchOuterArea = true,
                        isShowKeyBoard = true
                    )
                }

            // A tap on the folder grid ends an open title edit without touching the folder itself.
            val rv = folderRv.clicks()
                .subscribe {
                    if (isFolderNameEditing) {
                        hideFolderNameEditor()
                    }
                }

            disposables.addAll(bgFolder, folderClose, rv, folderName, etFolderName)
        }
    }

    /**
     * Saves the new order of one item on an io thread. The disposable goes into the view model's
     * composite, so the save is not cancelled when the view is destroyed. The move is then logged
     * to both analytics trackers.
     */
    override fun onItemMoved(sourcePosition: Int, targetPosition: Int, folderName: String) {
        val model = mViewModel
        val disposable = Completable.fromAction(LibraryUpdateSortTask(model, folderName, sourcePosition, targetPosition))
            .subscribeOn(Schedulers.io())
            .subscribe()
        model.disposables.add(disposable)

        ExternalEventTracker.mFbLogger.logEvent("lib_drag_sort", null)
        ExternalEventTracker.mAnalytics.libDragSort()
    }

    companion object {
        // The drag guide's delayed start, run when ActionRunnable(fragment, 1) is posted.
        @JvmStatic
        fun runPostedTask(fragment: LibraryFragment) = fragment.showDragGuide()
    }

    /**
     * Adapts an ActOperation for BannerView. The item is the act itself, and the image comes from
     * its image field.
     */
    inner class ActBannerItem(private val act: ActOperation) : BannerView.BannerItem {
        override fun getItem(): Any = act

        override fun getImageUrl(): String = act.image
    }
}
