/*
 * A bottom dialog fragment that lists a book's comments page by page and lets the user post, like,
 * delete, block and report them. Ids read lazily from the arguments bundle feed
 * RequestCommentModel, which seeds CommentsViewModel, so the arguments must be set before
 * viewModel is first touched. onViewCreated wires RxJava subscriptions to the view models'
 * subjects, and each result is applied on the main thread to the adapter, the state helper and the
 * title. A full reload always sets viewModel.page to 0 before calling getAllComments, while
 * load-more calls getAllComments without a reset so the page count carries on.
 */
package app.framework.common.ui.reader.dialog.comment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.CommentEditViewModel
import app.framework.common.ui.bookdetail.ReportBookViewModel
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.widgets.DefaultStateHelper
import resource.ComponentResource
import resource.ResourceState
import com.fingerread.app.R
import app.ui.binding.CommentDialogBinding
import device.ToastUtil
import app.model.Comment
import app.model.PostCommentResult
import errors.ErrorMessages
import group.deny.app.analytics.AnalyticsTracker
import group.deny.highlight.HighlightBuilder
import guide.Constraint
import guide.HighlightGuideConfig
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.jakewharton.rxbinding3.widget.textChanges
import androidx.viewbinding.ViewBinding

class CommentsListDialog : BaseBindingFragment<CommentDialogBinding>() {
    /**
     * Scoped to this fragment through ViewModelProvider, so it survives configuration changes. Its
     * block-user results arrive through observeBlockUser, which onViewCreated subscribes to.
     */
    private val reportBookViewModel by lazy {
        ViewModelProvider(this, ReportBookViewModel.ReportBookViewModelFactory()).get(
            ReportBookViewModel::class.java,
        )
    }
    private val commentBookViewModel by lazy {
        ViewModelProvider(this, CommentEditViewModel.Factory()).get(
            CommentEditViewModel::class.java,
        )
    }
    private val commentAdapter by lazy { CommentsListAdapter() }
    /**
     * Built once from the argument ids on first access and then handed to the CommentsViewModel
     * factory, so argument changes after that point never reach the view model.
     */
    private val requestCommentModel by lazy {
        RequestCommentModel(
            bookId = bookId,
            type = type,
            chapterId = chapterId,
            indexOfParagraph = indexOfParagraph,
        )
    }
    /**
     * The factory only takes effect when no CommentsViewModel exists yet for this owner; otherwise
     * ViewModelProvider returns the existing instance with its original request.
     */
    val viewModel by lazy {
        ViewModelProvider(
            this,
            CommentsViewModel.CommentsViewModelFactory(requestCommentModel),
        ).get(CommentsViewModel::class.java)
    }

    /**
     * Changed only when type is TYPE_SHOW_COMMENT_TOTAL: it is set from the server total on each
     * successful page and decremented on each confirmed delete.
     */
    private var commentTotal: Int = 0

    /**
     * Holds the overlay for the most recently opened comment menu and is replaced on every tap of
     * a more button.
     */
    var highlightTips: HighlightBuilder? = null
    internal lateinit var stateHelper: DefaultStateHelper

    /**
     * getInt's default covers a missing key and the elvis covers a null bundle, so each id falls
     * back to 0 in either case.
     */
    private val bookId: Int by lazy { arguments?.getInt(BOOK_ID_TO_COMMENTS, 0) ?: 0 }
    private val type: Int by lazy { arguments?.getInt(COMMENT_TYPE, 0) ?: 0 }
    private val chapterId: Int by lazy { arguments?.getInt(COMMENT_CHAPTER_ID, 0) ?: 0 }
    private val chapterCode: Int by lazy { arguments?.getInt(CHAPTER_CODE, 0) ?: 0 }
    private val indexOfParagraph: Int by lazy { arguments?.getInt(INDEX_OF_PARAGRAPH, 0) ?: 0 }

    override fun initViews() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CommentDialogBinding {
        return CommentDialogBinding.inflate(inflater, container, false)
    }

    /**
     * On an OK result for request code 2020, the rows are cleared and redrawn before a reload from
     * page 0. Because the adapter is not in a loading state, the success handler then replaces the
     * data instead of appending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2020 && resultCode == Activity.RESULT_OK) {
            commentAdapter.data.clear()
            commentAdapter.notifyDataSetChanged()
            viewModel.page = 0
            viewModel.getAllComments()
        }
    }

    /**
     * Runs on every resume, so a VIP status change made while away takes effect. For other users
     * the input cannot take focus, which keeps the keyboard closed.
     */
    override fun onResume() {
        super.onResume()
        if (RepositoryProvider.isVipUser()) {
            binding.etComment.isFocusable = true
            binding.etComment.isFocusableInTouchMode = true
        } else {
            binding.etComment.isFocusable = false
        }
    }

    /**
     * The dialog created in onCreateDialog exists by this point. Its window is stretched to full
     * width, sized to its content, given a transparent background and pinned to the bottom.
     */
    override fun onStart() {
        super.onStart()
        if (dialog != null && dialog!!.window != null) {
            dialog?.window?.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setGravity(Gravity.BOTTOM)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Type 2 gets the send-comment title. Any other type shows the loading text, which type 5
        // later replaces with the count once a page arrives.
        if (type == TYPE_COMMENT) {
            binding.dialogTitle.text =
                resources.getString(R.string.reader_setting_send_comments)
        } else {
            binding.dialogTitle.text =
                resources.getString(R.string.dialog_comment_loading_des)
        }
        // The empty and error views are configured up front. Retry resets the page to 0 so the
        // reload starts again from the first page.
        stateHelper = DefaultStateHelper(binding.statusLayout).apply {
            bindLifecycle(
                viewLifecycleOwner,
            )
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            showErrorWithRetry(getString(R.string.something_went_wrong)) {
                viewModel.page = 0;viewModel.getAllComments()
            }
        }
        binding.apply {
            closeButton.setOnClickListener { dialog?.dismiss() }
        }
        binding.commentsList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = commentAdapter
        }
        // No page reset here, so the next page is requested. The success handler appends it
        // because commentAdapter.isLoading is then true.
        commentAdapter.setOnLoadMoreListener({ viewModel.getAllComments() }, binding.commentsList)

        disposables.add(
            binding.etComment.textChanges().subscribe {
                // The button is enabled only when the trimmed text has content; for example, "   "
                // disables it and " a " enables it.
                binding.btnSubmit.isEnabled = binding.etComment.text?.trim()?.isNotEmpty() == true
            },
        )

        disposables.add(
            binding.etComment.clicks().subscribe {
                // The action passed to runIfLoggedIn is empty, so any effect of the tap comes from
                // runIfLoggedIn itself.
                runIfLoggedIn(this@CommentsListDialog) {
                }
            },
        )

        // Cuts the input back to at most 500 characters
        disposables.add(
            binding.etComment.afterTextChangeEvents().filter {
                (it.editable?.length ?: 0) > 500
            }.subscribe {
                // For example, a 620-character paste is cut to 500. The delete fires another
                // after-change event, but with a length of 500 the filter then lets nothing
                // through, so the edit does not loop.
                it.editable?.apply { delete(500, length) }
            },
        )

        // throttleFirst keeps only the first tap in each 400 ms window. The trimmed text is
        // dropped, with a rule toast, when SPAM_REGEX matches it in full; Regex.matches needs the
        // whole string to match, not just a part.
        disposables.add(
            binding.btnSubmit.clicks().throttleFirst(400, TimeUnit.MILLISECONDS).map {
                binding.etComment.text.toString().trim()
            }.filter {
                !SPAM_REGEX.matches(it).also { isSpam ->
                    if (isSpam) ToastUtil.show(
                        context,
                        context?.getString(
                            R.string.message_comment_error_rule,
                        ),
                    )
                }
            }.subscribe {
                // Both views stay disabled until resultSubject emits, at which point the doOnNext
                // step below re-enables them whatever the outcome.
                binding.btnSubmit.isEnabled = false
                binding.etComment.isEnabled = false
                // Positional, in the order the view model reads them: type, text, book, chapter,
                // paragraph.
                commentBookViewModel.submitComment(
                    type,
                    it,
                    bookId,
                    chapterId,
                    indexOfParagraph,
                )
            },
        )

        /*
         * comment  item  events
         * */

        commentAdapter.setOnItemChildClickListener { adapter, view, position ->
            val comment = adapter.data[position] as Comment
            when (view.id) {
                R.id.comment_item_like_num -> {
                    // A vote goes ahead only when there is an active, connected network. Otherwise
                    // a toast is shown and nothing is pushed to the subject.
                    val networkInfo =
                        (
                            requireContext().getSystemService(
                                Context.CONNECTIVITY_SERVICE,
                            ) as ConnectivityManager
                            ).activeNetworkInfo
                    if (networkInfo == null || !networkInfo.isConnected) {
                        ToastUtil.show(context, getString(R.string.no_network))
                    } else {
                        runIfLoggedIn(this@CommentsListDialog) {
                            // Emits the row position paired with the same Comment instance the
                            // adapter holds, so the throttled subscriber below can mark it and
                            // redraw that row.
                            viewModel.clickVoteCommentSubject.onNext(position to comment)
                        }
                    }
                }
                R.id.comment_more -> {
                    // The popup layout is inflated fresh on every tap, with no parent, so each
                    // menu gets its own views and click listeners.
                    val commentMore = view.findViewById<View>(R.id.comment_more)
                    val commentMenu =
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.book_comment_popup_more, null)
                    commentMenu.let { menu ->
                        val commentMenuDelete = menu.findViewById<TextView>(R.id.tooltips_delete)
                        val commentMenuReport = menu.findViewById<TextView>(R.id.tooltips_report)
                        val currentUserId = RepositoryProvider.getUserCount()
                        val userId = comment.userId
                        // When the comment's userId equals RepositoryProvider.getUserCount(), the
                        // item reads delete with the delete icon; for anyone else it reads block
                        // with the block icon.
                        commentMenuDelete.text =
                            if (userId == currentUserId) getString(R.string.delete) else getString(
                                R.string.comment_block_text,
                            )
                        commentMenuDelete.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            if (userId == RepositoryProvider.getUserCount()) {
                                R.drawable.ic_comment_more_delete
                            } else {
                                R.drawable.ic_comment_more_block
                            },
                            0,
                            0,
                            0,
                        )
                        commentMenuReport.text = getString(R.string.report_issue_menu)
                        val commentId = comment.commentId
                        // CommentMenuClickListener receives the author's id, the row position and
                        // the comment id, so it can tell the two cases apart.
                        commentMenuDelete.setOnClickListener(
                            CommentMenuClickListener(
                                userId,
                                this@CommentsListDialog,
                                position,
                                commentId,
                            ),
                        )
                        commentMenuReport.setOnClickListener(
                            CommentReportClickListener2(
                                this@CommentsListDialog,
                                commentId,
                            ),
                        )
                    }
                    // The menu is shown as a highlight over the dialog root, anchored to the
                    // tapped more button: the tip's top lines up with the button's top, and the
                    // tip's end with the button's start. Back presses and outside touches close
                    // it.
                    val root: NestedScrollView = binding.root
                    val tips = HighlightBuilder(root)
                    tips.addHighlight {
                        HighlightGuideConfig().apply {
                            highLightView = commentMore
                            tipsView = commentMenu
                            constraints.clear()
                            constraints.addAll(Constraint.TopToTop + Constraint.EndToStart)
                        }
                    }
                    tips.interceptBackPressed()
                    tips.dismissOnOutsideTouch()
                    highlightTips = tips
                    tips.show()
                }
            }
        }

        // A success carrying content reloads the list from page 0 and toasts
        // content.third.message; a success with null content is ignored. The rows are cleared
        // without a redraw, because the reload result replaces them through setNewData.
        val blockUser = reportBookViewModel
            .observeBlockUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (status, content) ->
                when (status) {
                    is ResourceState.Success -> {
                        if (content != null) {
                            commentAdapter.data.clear()
                            viewModel.page = 0
                            viewModel.getAllComments()
                            ToastUtil.show(requireContext(), content.third.message)
                        }
                    }
                    is ResourceState.Error -> {
                        ToastUtil.show(
                            context,
                            ErrorMessages.getStringMessage(
                                requireContext(),
                                status.message,
                                status.code,
                            ),
                        )
                    }
                    else -> {}
                }
            }
        // The block returns the disposable so it is released together with the others.
        addDisposable { blockUser }

        disposables.add(
            viewModel.commentsSubject.hide().observeOn(AndroidSchedulers.mainThread())
                .subscribe { (status, comments) ->
                    when (status) {
                        // The loading layout is hidden and the content is shown before the page is
                        // applied.
                        ResourceState.Success -> {
                            binding.loadingLayout.visibility = View.GONE
                            stateHelper.showContent()

                            comments?.run {
                                if (type == TYPE_SHOW_COMMENT_TOTAL) {
                                    this@CommentsListDialog.commentTotal = total
                                    binding.dialogTitle.text =
                                        getString(R.string.reader_dialog_comment_total_des).format(
                                            commentTotal.toString(),
                                        )
                                }
                                // Load-more pages are appended and reloads replace the list. After
                                // that, total decides whether more can load: with total 25 and 20
                                // rows loaded it completes, and after the next 5 rows, 25 <= 25
                                // ends loading.
                                if (commentAdapter.isLoading) {
                                    commentAdapter.addData(this.data)
                                } else {
                                    commentAdapter.setNewData(this.data)
                                }
                                if (total <= commentAdapter.data.size) {
                                    commentAdapter.loadMoreEnd()
                                } else {
                                    commentAdapter.loadMoreComplete()
                                }
                            }
                        }
                        is ResourceState.Empty -> {
                            // The empty view appears only when nothing is loaded; rows that are
                            // already shown stay, and loading more stops either way.
                            if (commentAdapter.data.size == 0) {
                                stateHelper.showEmpty()
                            } else {
                                stateHelper.showContent()
                            }
                            commentAdapter.loadMoreEnd()
                        }
                        is ResourceState.Error -> {
                            // The error view and the error title replace the list only when it has
                            // no rows. The toast and loadMoreFail happen in every case, so a
                            // failed later page keeps its rows and can be retried.
                            if (commentAdapter.data.isEmpty()) {
                                stateHelper.showError()
                                if (type == TYPE_SHOW_COMMENT_TOTAL) {
                                    binding.dialogTitle.text = getString(R.string.dialog_comment_error)
                                }
                            }
                            commentAdapter.loadMoreFail()
                            ToastUtil.show(
                                context,
                                ErrorMessages.getStringMessage(
                                    requireContext(),
                                    status.message,
                                    status.code,
                                ),
                            )
                        }
                        // Shows the content view only when the list is empty; rows that are
                        // already loaded are left untouched.
                        ResourceState.IdleState -> {
                            if (commentAdapter.data.isEmpty()) {
                                stateHelper.showContent()
                            }
                        }

                        // Shows the empty view whatever the rows hold, and for type 5 sets the
                        // title to a count of 0.
                        ResourceState.EmptyStatus -> {
                            stateHelper.showEmpty()
                            if (type == TYPE_SHOW_COMMENT_TOTAL) {
                                binding.dialogTitle.text =
                                    getString(R.string.reader_dialog_comment_total_des).format("0")
                            }
                        }
                        else -> {}
                    }
                },
        )

        disposables.add(
            commentBookViewModel.resultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Runs for success and error alike, ahead of dispatchResult.
                    binding.btnSubmit.isEnabled = true
                    binding.etComment.isEnabled = true
                    // This runs for every result before dispatchResult: the input is re-enabled
                    // either way, and cleared only once the comment is posted.
                    if (it.state == ResourceState.Success) binding.etComment.text?.clear()
                }
                .subscribe(::dispatchResult),
        )

        disposables.add(
            viewModel.voteCommentResultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (status, content) ->
                    when (status) {
                        is ResourceState.Success -> {
                            // content.first is the row position; only that row is redrawn so it
                            // shows the updated Comment.
                            content?.run {
                                commentAdapter.notifyItemChanged(first)
                            }
                        }

                        is ResourceState.Error -> {
                            ToastUtil.show(
                                context,
                                ErrorMessages.getStringMessage(
                                    requireContext(),
                                    status.message,
                                    status.code,
                                ),
                            )
                        }
                        else -> {}
                    }
                },
        )

        // Taps within 1000 ms of an accepted one are dropped. The accepted one sets voting on the
        // adapter's Comment object and redraws its row.
        disposables.add(
            viewModel.clickVoteCommentSubject
                .hide()
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val position = it.first
                    it.second.voting = true
                    commentAdapter.notifyItemChanged(position)
                },
        )

        disposables.add(
            viewModel.reportResultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (status, message) ->
                    when (status) {
                        is ResourceState.Success -> {
                            // Shows the desc text from the result; when message is null, null is
                            // passed to the toast.
                            ToastUtil.show(requireContext(), message?.desc)
                        }

                        is ResourceState.Error -> {
                            ToastUtil.show(
                                context,
                                ErrorMessages.getStringMessage(
                                    requireContext(),
                                    status.message,
                                    status.code,
                                ),
                            )
                        }

                        else -> {}
                    }
                },
        )

        disposables.add(
            viewModel.deleteCommentResultSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (status, content) ->
                    when (status) {
                        is ResourceState.Success -> {
                            // content.first is the position and content.second the comment id. The
                            // row is removed only if the item at that position still has that id,
                            // which guards against a list that changed in the meantime; getItem
                            // giving null skips the removal.
                            content?.apply {
                                (commentAdapter.getItem(first))?.let {
                                    if (it.commentId == second) {
                                        commentAdapter.remove(first)
                                        if (type == TYPE_SHOW_COMMENT_TOTAL) {
                                            // With type 5 the count drops and the title is
                                            // refreshed; for example, going from 1 to 0 also
                                            // switches to the empty view.
                                            commentTotal--
                                            binding.dialogTitle.text =
                                                getString(R.string.reader_dialog_comment_total_des).format(
                                                    commentTotal.toString(),
                                                )
                                            if (commentTotal <= 0) {
                                                stateHelper.showEmpty()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        is ResourceState.Error -> {
                            ToastUtil.show(
                                context,
                                ErrorMessages.getStringMessage(
                                    requireContext(),
                                    status.message,
                                    status.code,
                                ),
                            )
                        }
                        else -> {}
                    }
                },
        )
    }

    /**
     * Errors show the mapped message. Success shows a toast and logs the comment event, with an
     * empty comment id when the post carries none.
     */
    private fun dispatchResult(resource: ComponentResource<PostCommentResult>) {
        if (resource.state is ResourceState.Error) {
            ToastUtil.show(
                context,
                ErrorMessages.getStringMessage(requireContext(), resource.state.message, resource.state.code),
            )
        } else if (resource.state == ResourceState.Success) {
            // Both branches show the same toast and log the same fields. The type and ids are sent
            // to the tracker as text, so for example 2 becomes "2".
            if (type == TYPE_COMMENT) {
                ToastUtil.show(context, resources.getString(R.string.detail_comment_success))
                AnalyticsTracker.logCommentEvent(
                    resource.data?.data?.commentId ?: "",
                    type.toString(),
                    bookId.toString(),
                    chapterId.toString(),
                    chapterCode,
                )
            } else {
                ToastUtil.show(context, resources.getString(R.string.detail_comment_success))
                AnalyticsTracker.logCommentEvent(
                    resource.data?.data?.commentId ?: "",
                    type.toString(),
                    bookId.toString(),
                    chapterId.toString(),
                    chapterCode,
                )
            }
            // The list reloads from its first page, so the posted comment shows in it.
            viewModel.page = 0
            viewModel.getAllComments()
        }
    }

    /**
     * With cancel and outside-touch dismissal both turned off, the close button is the only way to
     * dismiss the dialog from its own UI.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * A Function0 that calls blockUser with the captured position, comment id and user id. Its
     * result arrives through the observeBlockUser subscription in onViewCreated.
     */
    inner class BlockDialogAction(
        private val position: Int,
        private val commentId: Int,
        private val blockUserId: String,
    ) : Function0<Unit> {
        override fun invoke() {
            reportBookViewModel.blockUser(position, commentId, blockUserId)
        }
    }

    /**
     * Calls deleteComment with the position and id. The result comes back on
     * deleteCommentResultSubject, where that same pair is checked before the row is removed.
     */
    inner class DeleteCommentAction(
        private val position: Int,
        private val commentId: Int,
    ) : Function0<Unit> {
        override fun invoke() {
            viewModel.deleteComment(position, commentId)
        }
    }

    /**
     * Opens CommentReportDialog in the child fragment manager and reports the captured comment id
     * with the type id the user picks. The outcome is toasted by the reportResultSubject
     * subscription.
     */
    inner class CommentReportAction(
        private val commentId: Int,
    ) : Function0<Unit> {
        override fun invoke() {
            val dialog = CommentReportDialog()
            dialog.onTypeSelected = { id -> viewModel.reportComment(id = commentId, type = id) }
            dialog.show(childFragmentManager, null)
        }
    }

    companion object {
        /**
         * The argument keys here are read by the lazy id fields; a key that is missing yields 0.
         */
        private const val BOOK_ID_TO_COMMENTS = "book_id"
        private const val COMMENT_TYPE = "type"
        private const val COMMENT_CHAPTER_ID = "chapter_id"
        private const val CHAPTER_CODE = "chapter_code"
        private const val INDEX_OF_PARAGRAPH = "index_of_paragraph"

        /**
         * Type 2 selects the send-comment title. Type 5 turns on the comment count in the title,
         * which is refreshed on loads and deletes.
         */
        private const val TYPE_COMMENT = 2
        private const val TYPE_SHOW_COMMENT_TOTAL = 5

        /**
         * Used only with matches in the submit chain, so text is rejected only when the pattern
         * covers the whole trimmed input.
         */
        private val SPAM_REGEX =
            Regex("(?:^\\d+\$)|(?:(\\S+\\s*)\\1{3,})+|(?:\\d{5,}.*)|(?:.*\\s{3,}.*)")
    }
}
