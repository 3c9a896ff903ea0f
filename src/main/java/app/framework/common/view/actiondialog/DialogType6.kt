/*
 * Shows a pop-up action as a centered dialog fragment with a horizontally snapping carousel of
 * recommended books, each of which can be opened or added to the library. The caller must hand
 * over the detail through bindDetail before the view is created. onViewCreated then builds the
 * list through DialogSixController, records the pop-up as shown and subscribes to the view model.
 * Book taps come back from the controller as action codes. Library changes come back from the view
 * model as book-id lists, which refresh each card's in-library flag.
 */
package app.framework.common.view.actiondialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ActionDialogClickListener
import app.framework.common.MultiClickListener
import app.framework.common.ui.bookdetail.BookDetailActivity
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.home.ItemSensorData
import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.view.actiondialog.viewmodel.ActionTypeSixViewModel
import com.fingerread.app.R
import app.ui.binding.RecommendBookListBinding
import device.ToastUtil
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import app.model.Book
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.recyclerview.widget.LinearSnapHelper
import app.useraction.UserActionPopActionDetail

class DialogType6 : DialogFragment(), ActionDialog {
    var cancelListener: View.OnClickListener? = null
    private var clickListener: View.OnClickListener? = null
    private lateinit var binding: RecommendBookListBinding
    private lateinit var actionDetail: UserActionPopActionDetail
    /**
     * Sent as the "position" of the book-open event; it stays empty unless setPage is called.
     */
    private var page: String = ""
    /**
     * Holds the view-model subscriptions made in onViewCreated, so they can be cleared together
     * when the view is destroyed.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    private val bookIds = ArrayList<Int>()

    /**
     * Built on first use in onViewCreated; its tap handler reads actionDetail and viewModel, so it
     * needs bindDetail to have run.
     */
    private val controller by lazy {
        DialogSixController().apply {
            setOnEpoxyItemClickedListener(object : EpoxyOnItemClickListener {
                override fun onClick(type: Int, entryData: Any?, buttonName: String?, sensorData: ItemSensorData?) {
                    // Type 1 opens the book, type 12 adds it to the library
                    when (type) {
                        1 -> {
                            if (entryData is Book) {
                                val position = page
                                val eventId = actionDetail.id.toString()
                                ExternalEventTracker.mFbLogger.logEvent(
                                    "event_dialog_click",
                                    bundleOf("position" to position, "event_id" to eventId)
                                )

                                BookDetailActivity.Launcher.start(requireContext(), entryData.id.toString(), "popup")
                                this@DialogType6.dismiss()
                            }
                        }

                        12 -> {
                            if (entryData is Book) {
                                val bookId = entryData.id
                                // This only requests the add. The outcome comes back through
                                // bookIdsSubject, which updates the card, or through closeSubject,
                                // which shows the library-full toast.
                                viewModel.addToLibrary(bookId)
                                ExternalEventTracker.trackAddToWishlist(bookId.toString())
                                AnalyticsTracker.trackAddToLibrary(bookId.toString(), entryData.status.toString(), true, "0")
                            }
                        }
                    }

                    // Runs for every code, including codes not handled above and taps whose data
                    // is not a Book.
                    AnalyticsTracker.trackPopupClick(
                        actionDetail.id.toString(),
                        "1",
                        actionDetail.popPosition,
                        actionDetail.eventId,
                        actionDetail.groupId
                    )
                }
            })
        }
    }

    /**
     * The factory takes actionDetail, so the first access must follow bindDetail; onViewCreated
     * reaches it only after the isInitialized check.
     */
    private val viewModel: ActionTypeSixViewModel by lazy {
        ViewModelProvider(this, ActionTypeSixViewModel.Factory(actionDetail)).get(
            ActionTypeSixViewModel::class.java
        )
    }

    override fun setCancelListener(cancelDialogOnClickListener: ActionDialogClickListener?) {
        this.cancelListener = cancelDialogOnClickListener
    }

    override fun setClickListener(clickDialogOnClickListener: MultiClickListener?) {
        this.clickListener = clickDialogOnClickListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RecommendBookListBinding.bind(
            inflater.inflate(
                R.layout.dialog_user_action_type6,
                container,
                false
            )
        )

        return binding.root
    }

    override fun onDestroyView() {
        // Runs before the base call so no callback touches a torn-down view. clear rather than
        // dispose leaves the container usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start so the window spans the full width, fits its content's height, shows
        // no frame color behind the layout and sits centered.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun show() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated after a rotation or a process restore, the dialog was never bound (only the
        // delegate that shows it calls bindDetail), so it closes instead of reading no detail.
        if (!::actionDetail.isInitialized) {
            dismiss()
            return
        }
        binding.rvRecommendBookList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = controller.adapter
        }

        binding.rvRecommendBookList.addItemDecoration(SpacingItemDecoration())

        // Makes the horizontal carousel settle after a fling with the card nearest the center
        // aligned to it.
        LinearSnapHelper().attachToRecyclerView(binding.rvRecommendBookList)
        controller.setData(actionDetail)
        AnalyticsTracker.trackPopupShow(
            actionDetail.id.toString(),
            "1",
            actionDetail.popPosition,
            actionDetail.eventId,
            actionDetail.groupId
        )

        binding.btnClose.setOnClickListener(SwitchClickListener(this, 21))

        // Each signal from closeSubject only shows the library-full toast; observeOn moves it to
        // the main thread, where the toast is shown.
        val libraryFull = viewModel
            .closeSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                ToastUtil.show(requireContext(), getString(R.string.library_book_full))
            }
            .subscribe()
        disposables.add(libraryFull)

        // Each emitted list replaces the controller's library ids and rebuilds the cards, so each
        // card's in-library flag follows the view model.
        val disposable = viewModel.bookIdsSubject
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                controller.setBookIds(it)
            }
            .subscribe()
        disposables.add(disposable)

    }

    /**
     * Uses the loading dialog theme and asks the dialog not to close on a back press or an outside
     * touch.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading).apply {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun setPage(page: String) {
        this.page = page
    }

    override fun bindDetail(detail: UserActionPopActionDetail) {
        // Must be called before the view is created; it only stores the detail and copies its book
        // ids, and shows nothing itself.
        this.actionDetail = detail
        detail.books.forEach {
            bookIds.add(it.id)
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
