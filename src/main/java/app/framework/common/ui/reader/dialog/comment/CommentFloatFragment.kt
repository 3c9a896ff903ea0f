/*
 * Shows a full-screen dialog fragment listing the comments for a book, chapter or paragraph, with
 * paging, liking, deleting, blocking, reporting and posting. The launch arguments set by
 * newInstance are read lazily and build the RequestCommentModel behind mViewModel. initViews wires
 * the views and subscribes to the RxJava subjects of three fragment-scoped view models, and each
 * result comes back on the main thread to update the adapter, the state helper or the input area.
 * The input area switches between a collapsed hint group and an expanded real input group, driven
 * by taps, keyboard events and post results.
 */
package app.framework.common.ui.reader.dialog.comment

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.BaseBindingFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.CommentEditViewModel
import app.framework.common.ui.bookdetail.ReportBookViewModel
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.widgets.DefaultStateHelper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fingerread.app.R
import com.jakewharton.rxbinding3.view.clicks
import app.model.Comment
import app.model.PostCommentResult
import app.ui.binding.CommentFloatBinding
import device.ToastUtil
import errors.getErrorMessage
import group.deny.app.analytics.AnalyticsTracker
import android.view.GestureDetector
import group.deny.app.util.KeyboardUtils
import resource.ComponentResource
import resource.ResourceState
import group.deny.highlight.HighlightBuilder
import guide.Constraint
import guide.HighlightGuideConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import keyboard.SoftKeyboardHelper

class CommentFloatFragment : BaseBindingFragment<CommentFloatBinding>() {

    /**
     * Popup for a row's more button, kept so its delete and report actions can dismiss it before
     * acting.
     */
    internal var tipsHighlight: HighlightBuilder? = null
    /**
     * Assigned at the start of initViews, so nothing may touch it earlier.
     */
    lateinit var mStateHelper: DefaultStateHelper
    /**
     * Receives chapter id, paragraph index and comment count, and is called only when mType is 5.
     */
    var commentCountListener: ((Int, Int, Int) -> Unit)? = null
    /**
     * Last known total for the list, lowered locally on delete so the listener gets a count
     * without a reload.
     */
    private var commentCount = 0
    private val mReportBookViewModel by lazy {
        ViewModelProvider(
            this,
            ReportBookViewModel.ReportBookViewModelFactory()
        ).get(ReportBookViewModel::class.java)
    }
    /**
     * The argument readers use the same keys that newInstance writes, and each falls back to 0 or
     * false when there is no Bundle.
     */
    private val mBookId by lazy {
        arguments?.getInt("book_id") ?: 0
    }
    private val mType by lazy {
        arguments?.getInt("type") ?: 0
    }
    private val mChapterId by lazy {
        arguments?.getInt("chapter_id") ?: 0
    }
    private val mChapterCode by lazy {
        arguments?.getInt("chapter_code") ?: 0
    }
    private val mIndexOfParagraph by lazy {
        arguments?.getInt("index_of_paragraph") ?: 0
    }
    private val mIsNight by lazy {
        arguments?.getBoolean("is_night") ?: false
    }
    /**
     * Lazy, so the arguments are read only when mViewModel is first built, after the fragment has
     * been created with its Bundle.
     */
    private val requestCommentModel by lazy {
        RequestCommentModel(mBookId, mType, mChapterId, mIndexOfParagraph)
    }
    private val mCommentViewModel by lazy {
        ViewModelProvider(this, CommentEditViewModel.Factory()).get(
            CommentEditViewModel::class.java
        )
    }
    /**
     * Scoped to this fragment, and it holds the paging counter page that getAllComments reads.
     */
    internal val mViewModel by lazy {
        ViewModelProvider(this, CommentsViewModel.CommentsViewModelFactory(requestCommentModel)).get(CommentsViewModel::class.java)
    }

    private val mAdapter: CommentsListFloatAdapter by lazy {
        CommentsListFloatAdapter()
    }

    /**
     * Fed by the list's item touch listener, so only a tap-up can claim a touch sequence; down,
     * scroll and fling return false and pass through to the rows.
     */
    private val gestureDetector by lazy {
        GestureDetector(
            requireContext(),
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean = false

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean = false

                override fun onLongPress(e: MotionEvent) {
                }

                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean = false

                override fun onShowPress(e: MotionEvent) {
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // A tap on the list closes the open input and restores the collapsed one
                    if (mBinding.realInputGroup.isVisible) {
                        // Returning true makes the RecyclerView intercept the gesture, so the
                        // tapped row gets no click while the expanded input is being closed.
                        KeyboardUtils.showKeyboard(mBinding.commentInput, false)
                        mBinding.commentInput.clearFocus()
                        mBinding.inputGroup.visibility = View.VISIBLE
                        mBinding.realInputGroup.visibility = View.INVISIBLE
                        return true
                    }
                    return false
                }
            }
        )
    }

    companion object {
        // Rejects all-digit, repetitive, long-number and whitespace-padded comments
        val SPAM_PATTERN =
            "(?:^\\d+$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)".toRegex()

        /**
         * Every value goes into the argument Bundle rather than into fields, so the system can
         * re-create the fragment with the same values.
         */
        fun newInstance(
            type: Int,
            bookId: Int,
            chapterId: Int,
            chapterCode: Int,
            indexOfParagraph: Int = 0,
            isNight: Boolean = false
        ): CommentFloatFragment {
            return CommentFloatFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putInt("book_id", bookId)
                    putInt("chapter_id", chapterId)
                    putInt("chapter_code", chapterCode)
                    putInt("index_of_paragraph", indexOfParagraph)
                    putBoolean("is_night", isNight)
                }
            }
        }
    }

    override fun initViews() {
        // Retry re-runs getAllComments with the view model's current page.
        mStateHelper = DefaultStateHelper(mBinding.statusLayout).apply {
            showEmptyState(R.drawable.img_list_empty_state, "There is Nothing.")
            showErrorWithRetry("Something went wrong") {
                mViewModel.getAllComments()
            }
        }
        // Taps on the status layout and on the empty area close the dialog, standing in for
        // outside-touch cancel, which onStart turns off.
        mBinding.statusLayout.setOnClickListener {
            dismiss()
        }
        // Expands the input only inside runIfLoggedIn: it hides the hint group, shows the real
        // input and opens the keyboard.
        mBinding.inputHint.setOnClickListener {
            runIfLoggedIn(this@CommentFloatFragment) {
                mBinding.inputGroup.visibility = View.GONE
                mBinding.realInputGroup.visibility = View.VISIBLE
                mBinding.commentInput.requestFocus()
                KeyboardUtils.showKeyboard(mBinding.commentInput, true)
            }
        }

        // Deferred with post so the keyboard helper is attached to the root after the view is set
        // up; its listener keeps the input groups in step with the keyboard.
        mBinding.root.post {
            SoftKeyboardHelper(mBinding.root).listener = InputGroupListener(this)
        }
        mBinding.commentList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.commentList.adapter = mAdapter
        // The adapter calls this when the list reaches its end, and the view model's page decides
        // which page is fetched.
        mAdapter.setOnLoadMoreListener(
            {
                mViewModel.getAllComments()
            },
            mBinding.commentList
        )
        mBinding.emptyArea.setOnClickListener {
            dismiss()
        }

        // Only the intercept hook is used, and it lets the gesture detector decide whether a tap
        // closes the open input.
        mBinding.commentList.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ) = gestureDetector.onTouchEvent(e)

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }
        })

        mBinding.commentInput.addTextChangedListener(object : TextWatcher {
            // Only the send button's background follows the text; the button stays enabled, and
            // empty text is still trimmed and checked on click.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                if (length == 0) {
                    mBinding.commentPost.setBackgroundResource(R.drawable.bg_comment_send_btn_disable)
                } else {
                    mBinding.commentPost.setBackgroundResource(R.drawable.bg_comment_send_btn)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // After a successful block the input is cleared and the list reloads from page 0,
        // replacing the adapter data instead of appending.
        val blockUser = mReportBookViewModel.observeBlockUser().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (val state = it.state) {
                is ResourceState.Success -> {
                    mBinding.commentPost.isEnabled = true
                    mBinding.commentInput.text?.clear()
                    mViewModel.page = 0
                    mViewModel.getAllComments()
                }
                is ResourceState.Error -> {
                    ToastUtil.showToast(
                        context,
                        getErrorMessage(requireContext(), state.desc, state.code)
                    )
                }
                else -> {
                }
            }
        }
        addDisposable { blockUser }

        val commentResult = mViewModel.commentsSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val pagination = it.data
                when (val state = it.state) {
                    // With more pages, isLoading tells a load-more append from a fresh load; for
                    // example a total of 25 with 20 rows calls loadMoreComplete, and after the
                    // next 5 rows loadMoreEnd stops paging.
                    ResourceState.Success -> {
                        mStateHelper.showContent()
                        if (pagination != null) {
                            val total = pagination.total
                            commentCount = total
                            // Paragraph comments report their count back to the listener
                            if (mType == 5) {
                                commentCountListener?.invoke(mChapterId, mIndexOfParagraph, total)
                            }
                            if (mAdapter.isLoading) {
                                mAdapter.addData(pagination.data)
                            } else {
                                mAdapter.setNewData(pagination.data)
                            }
                            if (total <= mAdapter.data.size) {
                                mAdapter.loadMoreEnd()
                            } else {
                                mAdapter.loadMoreComplete()
                            }
                        }
                    }
                    is ResourceState.Empty -> {
                        mStateHelper.showContent()
                        mAdapter.loadMoreEnd()
                    }
                    is ResourceState.Error -> {
                        // The full error view replaces the list only when nothing is shown yet;
                        // otherwise the rows stay and loadMoreFail lets the footer retry.
                        if (mAdapter.data.isEmpty()) {
                            mStateHelper.showError()
                        }
                        mAdapter.loadMoreFail()
                        ToastUtil.showToast(
                            context,
                            getErrorMessage(requireContext(), state.desc, state.code)
                        )
                    }
                    // IdleState shows the loading view, and EmptyStatus only reveals the content.
                    ResourceState.IdleState -> {
                        mStateHelper.showLoading()
                    }
                    ResourceState.EmptyStatus -> {
                        mStateHelper.showContent()
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(commentResult)

        val voteResult = mViewModel.voteCommentResultSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val pair = it.data
                when (val state = it.state) {
                    is ResourceState.Success -> {
                        if (pair != null) {
                            // Payload 1 asks the adapter for a partial rebind of the voted row
                            // instead of a full rebind.
                            mAdapter.notifyItemChanged(pair.first, 1)
                        }
                    }
                    is ResourceState.Error -> {
                        ToastUtil.showToast(
                            context,
                            getErrorMessage(
                                requireContext(),
                                state.desc,
                                state.code
                            )
                        )
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(voteResult)

        // throttleFirst keeps the first tap and drops any others within one second; the comment is
        // marked voting and its row rebound at once.
        val clickVoteProofread = mViewModel.clickVoteCommentSubject.hide()
            .throttleFirst(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (commentPosition, comment) ->
                comment.voting = true
                mAdapter.notifyItemChanged(commentPosition, 1)
            }
            .subscribe()
        disposables.add(clickVoteProofread)

        val reportResult = mViewModel.reportResultSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (val state = it.state) {
                is ResourceState.Success -> {
                    ToastUtil.showToast(requireContext(), it.data?.desc)
                }
                is ResourceState.Error -> {
                    ToastUtil.showToast(
                        context,
                        getErrorMessage(requireContext(), state.desc, state.code)
                    )
                }
                else -> {
                }
            }
        }
        disposables.add(reportResult)

        val deleteMessage = mViewModel.deleteCommentResultSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val triple = it.data
                when (val state = it.state) {
                    is ResourceState.Success -> {
                        // The result carries row position, comment id and response; the row is
                        // removed only if it still holds that comment id, since a reload may have
                        // moved another comment into that position.
                        if (triple != null) {
                            val item = mAdapter.getItem(triple.first)
                            if (item != null && item.commentId == triple.second) {
                                mAdapter.remove(triple.first)
                            }
                            // Counts down only for paragraph comments and never below zero; for
                            // example 3 becomes 2, and 2 goes to the listener.
                            if (mType == 5 && commentCount > 0) {
                                commentCount -= 1
                                commentCountListener?.invoke(mChapterId, mIndexOfParagraph, commentCount)
                            }
                            ToastUtil.showToast(requireContext(), triple.third.desc)
                        }
                    }
                    is ResourceState.Error -> {
                        ToastUtil.showToast(
                            context,
                            getErrorMessage(requireContext(), state.desc, state.code)
                        )
                    }
                    else -> {
                    }
                }
            }
            .subscribe()
        disposables.add(deleteMessage)

        // Runs on every post result, success or error, so the send button is enabled again; on
        // success the list reloads from page 0 before dispatchResult updates the input area and
        // logs the event.
        val result = mCommentViewModel.resultSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                mBinding.commentPost.isEnabled = true
                if (it.state == ResourceState.Success) {
                    mBinding.commentInput.text?.clear()
                    mViewModel.page = 0
                    mViewModel.getAllComments()
                }
            }
            .subscribe(::dispatchResult)
        disposables.add(result)

        // Clicks within 400 ms of an accepted one are dropped, and the text is trimmed before the
        // spam check, so leading and trailing spaces never count.
        val btnSubmitClicks = mBinding.commentPost.clicks().throttleFirst(400L, TimeUnit.MILLISECONDS)
            .map { mBinding.commentInput.text.toString().trim() }
            .filter {
                if (SPAM_PATTERN.matches(it)) {
                    ToastUtil.showToast(
                        context,
                        context?.getString(R.string.message_comment_error_rule)
                    )
                    false
                } else {
                    true
                }
            }
            .doOnNext {
                // Disabled until mCommentViewModel.resultSubject emits, which blocks a second post
                // while one is in flight.
                mBinding.commentPost.isEnabled = false
                mCommentViewModel.submitComment(mType, it, mBookId, mChapterId, mIndexOfParagraph)
            }
            .subscribe()
        disposables.add(btnSubmitClicks)

        mAdapter.setOnItemChildClickListener { adapter1, view, position -> onItemChildClick(adapter1, view, position) }
    }

    /** A tap on a comment row's like count, its more button or the row itself; DispatchingListener kind 5 routes here too. */
    internal fun onItemChildClick(adapter1: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Assumes every adapter item is a Comment; a position outside data would throw here.
        val comment = adapter1.data[position] as Comment

        when (view?.id) {
            R.id.comment_item_like_num -> {
                addLike(position, comment)
            }

            R.id.comment_more -> {
                showMoreTips(view, position, comment)
            }

            R.id.comment_root -> {
                // A row tap closes the dialog only while the collapsed hint is showing; while the
                // real input is open the gesture detector takes the tap first.
                if (mBinding.inputGroup.isVisible) {
                    dismiss()
                }
            }
        }
    }

    /**
     * Checks for a connected active network before anything else, and without one shows a toast
     * and sends no vote.
     */
    private fun addLike(position: Int, comment: Comment) {
        val context = requireContext()
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            runIfLoggedIn(this@CommentFloatFragment) {
                // The vote request is pushed into the view model's subject, and the throttled
                // subscriber in initViews marks the row as voting.
                mViewModel.clickVoteCommentSubject.onNext(Pair(position, comment))
            }
        } else {
            ToastUtil.showToast(getContext(), getString(R.string.no_network))
        }
    }

    /**
     * Builds the per-row popup, whose first action deletes the comment when its author is the
     * current user and blocks the author otherwise.
     */
    private fun showMoreTips(view: View, position: Int, comment: Comment) {
        val anchorView = view.findViewById<View>(R.id.comment_more)
        val contentView = LayoutInflater.from(requireContext())
            .inflate(R.layout.book_comment_popup_more, null)
        val delete = contentView.findViewById<TextView>(R.id.tooltips_delete)
        val report = contentView.findViewById<TextView>(R.id.tooltips_report)
        // The author check compares comment.userId with RepositoryProvider.getUserCount(), and the
        // click handler reads that value again when the action is tapped.
        val uid = RepositoryProvider.getUserCount()
        val messageUserId = comment.userId
        delete.text = getString(
            if (messageUserId == uid) {
                R.string.delete
            } else {
                R.string.comment_block_text
            }
        )
        delete.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (messageUserId == RepositoryProvider.getUserCount()) {
                R.drawable.ic_comment_more_delete
            } else {
                R.drawable.ic_comment_more_block
            }, 0, 0, 0
        )

        report.text = getString(R.string.report_issue_menu)
        val commentId = comment.commentId
        // The popup is dismissed first, so the action runs with no overlay left on the root.
        delete.setOnClickListener {
            tipsHighlight?.dismiss()
            if (messageUserId == RepositoryProvider.getUserCount()) {
                runIfLoggedIn(this@CommentFloatFragment) {
                    mViewModel.deleteComment(position, commentId)
                }
            } else {
                showBlockDialog(position, commentId, messageUserId.toString())
            }
        }
        report.setOnClickListener {
            tipsHighlight?.dismiss()
            showCommentReportDialog(commentId)
        }
        // Anchors the popup to the row's more button, with its end aligned to the button's end and
        // its top under the button's bottom.
        val highlight = HighlightBuilder(mBinding.root)
        highlight.addHighlight {
            HighlightGuideConfig().apply {
                highLightView = anchorView
                tipsView = contentView
                val list = Constraint.EndToEnd + Constraint.TopToBottom
                constraints.clear()
                constraints.addAll(list)
            }
        }
        highlight.interceptBackPressed()
        tipsHighlight = highlight
        highlight.show()
    }

    /**
     * Sends the block request straight to mReportBookViewModel, and the outcome arrives through
     * observeBlockUser in initViews.
     */
    internal fun showBlockDialog(position: Int, commentId: Int, blockUserId: String) {
        runIfLoggedIn(this@CommentFloatFragment) {
            mReportBookViewModel.blockUser(position, commentId, blockUserId)
        }
    }

    /**
     * The reason picked in CommentReportDialog is passed as an int to reportComment; the dialog
     * uses childFragmentManager, so it belongs to this fragment.
     */
    internal fun showCommentReportDialog(commentId: Int) {
        runIfLoggedIn(this@CommentFloatFragment) {
            val dialog = CommentReportDialog()
            dialog.onTypeSelected = { reason: Int ->
                mViewModel.reportComment(commentId, reason)
            }
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Runs after the doOnNext in initViews, so on success the list reload has already started when
     * the input collapses here.
     */
    private fun dispatchResult(resource: ComponentResource<PostCommentResult>) {
        val state = resource.state
        if (state is ResourceState.Error) {
            ToastUtil.showToast(
                context,
                getErrorMessage(requireContext(), state.desc, state.code)
            )
        } else if (state == ResourceState.Success) {
            mBinding.commentInput.clearFocus()
            mBinding.inputGroup.visibility = View.VISIBLE
            mBinding.realInputGroup.visibility = View.GONE
            KeyboardUtils.showKeyboard(mBinding.commentInput, false)
            ToastUtil.showToast(context, resources.getString(R.string.detail_comment_success))
            // The new comment's id, with type, book, chapter and chapter code, is logged as a
            // comment event.
            val commentId = resource.data?.data?.commentId ?: ""
            AnalyticsTracker.logCommentEvent(
                commentId,
                mType.toString(),
                mBookId.toString(),
                mChapterId.toString(),
                mChapterCode
            )
        }
    }

    /**
     * Keeps the two input groups in step with the soft keyboard: hiding it collapses the input and
     * clears focus, showing it expands the real input.
     */
    class InputGroupListener(
        private val fragment: CommentFloatFragment
    ) : SoftKeyboardHelper.Listener {
        override fun onKeyboardHidden() {
            fragment.mBinding.commentInput.clearFocus()
            fragment.mBinding.inputGroup.isVisible = true
            fragment.mBinding.realInputGroup.isVisible = false
        }

        override fun onKeyboardShown() {
            fragment.mBinding.inputGroup.isVisible = false
            fragment.mBinding.realInputGroup.isVisible = true
        }
    }

    /**
     * setCanceledOnTouchOutside(true) here is overridden to false in onStart, which runs later, so
     * outside taps are left to the layout's own dismiss listeners.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_CommentFullscreen)
            .apply {
                setCanceledOnTouchOutside(true)
            }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentFloatBinding {
        return CommentFloatBinding.inflate(inflater, container, false)
    }

    /**
     * The window is made full screen, and its soft-input mode is set so it neither resizes nor
     * pans for the keyboard; the layout reacts through InputGroupListener instead.
     */
    override fun onStart() {
        super.onStart()
        dialog?.run {
            setCanceledOnTouchOutside(false)
            window?.run {
                setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
    }
}
