/*
 * Shows every comment on one book as a paged list that the user can sort, like, delete, block,
 * report and add to. The book id comes from the fragment arguments in onAttach, and the view
 * model's factory reads it, so it must be set before the view model is first touched. Sort
 * changes, pull-to-refresh, login results and block results all follow the same reload sequence:
 * reset viewModel.page to 0, copy sortType into the view model, then call getAllComments. User
 * actions go to the view model or the report view model, which publish results on Rx subjects.
 * onViewCreated subscribes to those subjects on the main thread and updates the adapter, the state
 * layout and the header. reloadPending links the two sides: a request sets it, and the next
 * successful page then replaces the list and scrolls back to the top.
 */
package app.framework.common.ui.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.activitycenter.ClickDispatcher
import app.framework.common.ui.bookdetail.BookDetailAction
import app.framework.common.ui.bookdetail.CommentDialogFragment
import app.framework.common.ui.bookdetail.ReportBookViewModel
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.model.Comment
import app.ui.binding.CommentListBinding
import errors.ErrorMessages
import group.deny.highlight.HighlightBuilder
import guide.Constraint
import guide.GuideMarginOffset
import guide.HighlightGuideConfig
import imageloader.ImageLoader
import app.model.Book
import org.json.JSONObject
import resource.ResourceState
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.concurrent.TimeUnit
import util.dpToPxTruncated

class CommentFragment :
    BaseBindingFragment2<CommentListBinding>(),
    ScreenAutoTracker {
    /**
     * Created once per fragment instance, so it outlives a destroyed view; onViewCreated clears
     * its data so a rebuilt view starts empty.
     */
    private val adapter by lazy { CommentListAdapter() }
    /**
     * Assigned only when the sort menu opens; the menu's own item click handler dismisses it, so
     * it is always set by then.
     */
    internal lateinit var mPopWindow: HighlightBuilder
    /**
     * Replaced each time a row's more button is tapped; the report action dismisses whichever
     * popup is current.
     */
    internal var moreTipsPopup: HighlightBuilder? = null
    /**
     * Sort menu row 0 maps to 1 and row 1 maps to 0. The value is copied into viewModel.sortType
     * before every reload.
     */
    internal var sortType: Int = 1 // 1: most liked first, 0: latest first
    private var bookId: String = ""
    /**
     * When true, the next successful page replaces the adapter data and scrolls to the top, and it
     * is then cleared. While true, an error shows the full error state even if rows are visible.
     */
    internal var reloadPending: Boolean = true
    internal var book: Book? = null
    /**
     * The factory runs on first access and parses bookId, so the book_id argument must hold an
     * integer string; the empty default would make toInt throw NumberFormatException.
     */
    internal val viewModel: CommentViewModel by viewModels { CommentViewModel.Factory(bookId.toInt()) }
    /**
     * Server total from the last successful page, lowered by one per confirmed deletion; compared
     * with the adapter size to decide whether paging ends.
     */
    private var commentCount = 0
    private lateinit var mStateHelper: DefaultStateHelper
    /**
     * Scoped to this fragment and created on first use; it carries block-user requests and their
     * results.
     */
    private val reportViewModelLazy: ReportBookViewModel by lazy {
        val factory = ReportBookViewModel.ReportBookViewModelFactory()
        ViewModelProvider(
            this,
            factory
        ).get(ReportBookViewModel::class.java)
    }

    /**
     * The sort menu passes true for the option that matches the current sortType, which gets the
     * accent color; the other option gets the dark text color.
     */
    internal fun getSortColor(needLightlyColor: Boolean): Int {
        return if (needLightlyColor) {
            ContextCompat.getColor(requireContext(), R.color.colorAccent)
        } else {
            ContextCompat.getColor(requireContext(), R.color.color_333333)
        }
    }

    override fun getScreenUrl(): String {
        return "comment_all"
    }

    override fun getTrackProperties(): JSONObject {
        // The dollar sign is escaped so the key stays the literal "$title" rather than a string
        // template.
        return JSONObject().put("\$title", "comment_all")
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): CommentListBinding {
        return CommentListBinding.bind(inflater.inflate(R.layout.book_comment_list_frag, container, false))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 666 is the request code the like button passes to requireLogin. Other results
        // are ignored.
        if (requestCode == 666 && resultCode == Activity.RESULT_OK) {
            // reload the comment list after login
            adapter.data.clear()
            // Page 0 with the current sort makes the view model fetch the first page again in the
            // same order.
            viewModel.page = 0
            viewModel.sortType = sortType
            viewModel.getAllComments()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // A missing argument or key leaves bookId empty.
            bookId = it.getString("book_id") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter.data.clear()
        mBinding.refreshLayout.setScollUpChild(mBinding.commentList)
        mBinding.commentList.adapter = adapter
        val llm = LinearLayoutManager(context)
        mBinding.commentList.layoutManager = llm
        // position indexes the adapter data, so the cast gives the comment shown in the tapped
        // row.
        adapter.setOnItemChildClickListener { listAdapter, view, position ->
            val item = listAdapter.data[position] as Comment

            when (view?.id) {
                R.id.comment_item_like_num -> {
                    // When no active connected network is found, only a toast appears and no like
                    // is sent.
                    val connectivityManager =
                        requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetInfo = connectivityManager.activeNetworkInfo
                    if (activeNetInfo == null || !activeNetInfo.isConnected) {
                        ToastUtil.show(context, getString(R.string.no_network))
                    } else {
                        // The request code 666 matches the check in onActivityResult, so a login
                        // started from here reloads the list when it returns RESULT_OK.
                        requireLogin(666) {
                            // The subscriber set up further down throttles these taps before
                            // marking the comment as voting.
                            viewModel._clickVoteComment.onNext(Pair(position, item))
                        }
                    }
                }
                R.id.comment_more -> {
                    val anchorView = view.findViewById<View>(R.id.comment_more)
                    val popVIew = LayoutInflater.from(requireContext()).inflate(R.layout.book_comment_popup_more, null)
                    val tvDelete = popVIew.findViewById<TextView>(R.id.tooltips_delete)
                    val tvReport = popVIew.findViewById<TextView>(R.id.tooltips_report)
                    // The author id is compared with the current user's id; a match shows the
                    // delete label and icon, any other author shows the block label and icon.
                    val currentUserId = RepositoryProvider.getUserCount()
                    val userId = item.userId
                    tvDelete.text = if (userId == currentUserId) getString(R.string.delete) else getString(R.string.comment_block_text)
                    tvDelete.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        if (userId == RepositoryProvider.getUserCount()) R.drawable.ic_comment_more_delete else R.drawable.ic_comment_more_block,
                        0,
                        0,
                        0
                    )
                    tvReport.text = getString(R.string.report_issue_menu)
                    val commentId = item.commentId
                    tvDelete.setOnClickListener(DeleteOrBlockClickListener(userId, this, position, commentId))
                    tvReport.setOnClickListener {
                        showCommentReportDialog(commentId)
                        moreTipsPopup?.dismiss()
                    }

                    // A new popup is built on every tap. It is anchored to the tapped more icon
                    // with its top aligned to the icon and its end edge against the icon's start
                    // edge.
                    moreTipsPopup = HighlightBuilder(this)
                    moreTipsPopup?.apply {
                        addHighlight {
                            val config = HighlightGuideConfig()
                            config.highLightView = anchorView
                            config.tipsView = popVIew
                            config.constraints.clear()
                            config.constraints.addAll(Constraint.TopToTop + Constraint.EndToStart)
                            config
                        }
                        // Back press and taps outside both close the popup.
                        interceptBackPressed()
                        dismissOnOutsideTouch()
                    }
                    moreTipsPopup?.show()
                }
            }
        }
        // Unlike the reload paths, this keeps viewModel.page as it is. While the adapter is
        // loading and no reload is pending, the success branch appends the page instead of
        // replacing the list.
        adapter.setOnLoadMoreListener({
            viewModel.getAllComments()
        }, mBinding.commentList)
        // With the default sortType of 1 the label reads as the most-liked option.
        mBinding.rightSelect.text = if (sortType == 1) resources.getString(R.string.comment_liked) else resources.getString(R.string.comment_latest)

        // state
        val helper = DefaultStateHelper(mBinding.stateLayout)
        helper.bindLifecycle(viewLifecycleOwner)
        helper.showEmptyState(
            R.drawable.ic_book_detail_comment_empty,
            getString(R.string.there_is_nothing)
        )
        // The error state's action closes the host activity rather than retrying the request.
        helper.showErrorState(getString(R.string.something_went_wrong)) {
            requireActivity().finish()
        }
        mStateHelper = helper
        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        mBinding.collapsingToolbar.setExpandedTitleTextAppearance(R.style.CollapsedAppBar)
        mBinding.topPanel.addOnOffsetChangedListener(AppBarTitleListener(this))

        // The arrow icon stays selected while the menu is open, and the dismiss callback clears it
        // again.
        disposables.add(mBinding.sortRightLayout.clicks().subscribe {
            mBinding.rightSelectIcon.isSelected = true
            val highlight = HighlightBuilder(this)
            highlight.interceptBackPressed()
            highlight.dismissOnOutsideTouch()
            highlight.addHighlight {
                val config = HighlightGuideConfig()
                config.highLightView = mBinding.sortRightLayout
                // The list order sets the mapping: index 0 is most liked (sortType 1) and index 1
                // is latest (sortType 0).
                val list = mutableListOf(
                    resources.getString(R.string.comment_liked),
                    resources.getString(R.string.comment_latest)
                )
                val popView = layoutInflater.inflate(R.layout.ranking_pop_select_right, null)
                val _popView = popView.findViewById<LinearLayout>(R.id.ranking_pop_view)
                if (_popView != null) {
                    // Removing the template children leaves only the option views, so indexOfChild
                    // on a tapped option equals its index in this list.
                    _popView.removeAllViews()
                    list.forEachIndexed { index, text ->
                        val textView = layoutInflater.inflate(R.layout.ranking_pop_item_tab, _popView, false) as TextView
                        // The last option gets 20dp of bottom padding instead of 10dp so the menu
                        // has room at its lower edge.
                        if (index == list.size - 1) {
                            textView.setPadding(0, dpToPxTruncated(10), 0, dpToPxTruncated(20))
                        } else {
                            textView.setPadding(0, dpToPxTruncated(10), 0, dpToPxTruncated(10))
                        }
                        textView.text = text
                        // Only the option matching the current sort is accented: with sortType 1
                        // that is index 0, with sortType 0 it is index 1.
                        if (sortType == 1) {
                            textView.setTextColor(getSortColor(index == 0))
                        }
                        if (sortType == 0) {
                            textView.setTextColor(getSortColor(index != 0))
                        }
                        textView.setOnClickListener { clicked ->
                            val clickedIndex = _popView.indexOfChild(clicked)
                            mPopWindow.dismiss()
                            // Only a change of sort reloads. For example, with sortType 1 a tap on
                            // index 1 sets sortType to 0, shows the latest label and fetches page
                            // 0; a tap on the option already active only closes the menu.
                            if ((clickedIndex == 0 && sortType == 0) || (clickedIndex == 1 && sortType == 1)) {
                                sortType = if (clickedIndex == 0) 1 else 0
                                mBinding.rightSelect.text = list[clickedIndex]
                                viewModel.page = 0
                                viewModel.sortType = sortType
                                viewModel.getAllComments()
                                // Set after the request starts; the comment subscriber runs in a
                                // later main-thread turn through observeOn, so the flag is in
                                // place when the result arrives.
                                reloadPending = true
                            }
                        }
                        _popView.addView(textView)
                    }
                }
                config.tipsView = popView
                config.constraints.clear()
                config.constraints.addAll(Constraint.TopToBottom + Constraint.EndToEnd)
                // Pulls the menu 13dp in from the end edge of the sort control.
                config.marginOffset = GuideMarginOffset(end = dpToPxTruncated(13))
                config
            }
            highlight.impl.dismissCallback = {
                mBinding.rightSelectIcon.isSelected = false
            }
            // Kept in a field so the option click handler above can dismiss this popup.
            mPopWindow = highlight
            mPopWindow.show()
        })
        disposables.add(mBinding.addComment.clicks().subscribe {
            // The dialog opens only through requireLogin. Its submit callback hands the root view
            // to a ClickDispatcher built with this fragment and 3.
            requireLogin {
                CommentDialogFragment.fragment(bookId.toInt())
                    .apply { submitCallback = object : BookDetailAction { override fun execute() = ClickDispatcher(this@CommentFragment, 3).onClick(mBinding.root) } }
                    .show(childFragmentManager, "CommentDialogFragment")
            }
        })
        // Pull-to-refresh uses the same reload sequence; the comment subscriber turns off the
        // spinner after its next emission.
        val refresh = mBinding.refreshLayout.refreshes().doOnNext {
            viewModel.page = 0
            viewModel.sortType = sortType
            viewModel.getAllComments()
            reloadPending = true
        }.subscribe()
        addDisposables(refresh)

        val blockUser = reportViewModelLazy.observeBlockUser().observeOn(AndroidSchedulers.mainThread()).subscribe { res ->
            when (val state = res.state) {
                is ResourceState.Success -> {
                    // On success with data, the list reloads from page 0 with the current sort and
                    // the message from the third element of the result is shown; null data does
                    // nothing.
                    res.data?.run {
                        viewModel.page = 0
                        viewModel.sortType = sortType
                        viewModel.getAllComments()
                        ToastUtil.show(requireContext(), this.third.message)
                    }
                }
                is ResourceState.Error -> {
                    ToastUtil.show(context, ErrorMessages.getMessage(requireContext(), state.desc, state.code))
                }
                else -> {
                    // Do nothing
                }
            }
        }
        addDisposable { blockUser }

        // observe book
        val bookObserver = viewModel.bookSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Cached in a field so the header code that follows, and any other member, reads
                // the latest book.
                book = it
            }
            .doOnNext {
                mBinding.bookTitle.text = book?.name
                ImageLoader.with(mBinding.bookImage)
                    .load(book?.cover?.vert ?: "")
                    .error(R.drawable.default_cover)
                    .placeholder(R.drawable.place_holder_cover)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mBinding.bookImage)
                // A score of exactly 0 counts as unrated: the label switches to the no-score text
                // and the number is hidden. Otherwise one decimal is shown in the default locale,
                // so 4.56 becomes "4.6".
                if (book?.score == 0f) {
                    mBinding.score.text = resources.getString(R.string.detail_no_score)
                    mBinding.tvScore.visibility = View.GONE
                } else {
                    mBinding.tvScore.visibility = View.VISIBLE
                    mBinding.tvScore.text = String.format("%.1f", book?.score)
                    mBinding.score.text = resources.getString(R.string.score)
                }
            }
            .subscribe()
        addDisposables(bookObserver)

        // observe comments
        val commentList = viewModel.commentsSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { res ->
            mBinding.commentsSize.text = String.format(getString(R.string.dialog_comment_total_des), commentCount.toString())
            when (val state = res.state) {
                ResourceState.Success -> {
                    mStateHelper.showContent()
                    // Success with null data returns early, so the spinner reset at the end of
                    // this subscriber is skipped for that emission.
                    val messagePairs = res.data ?: return@subscribe
                    commentCount = messagePairs.total
                    mBinding.commentsSize.text = String.format(getString(R.string.dialog_comment_total_des), commentCount.toString())
                    // A page appends only while load-more is running and no reload is pending; a
                    // reload, or a first load, replaces the data.
                    if (adapter.isLoading && !reloadPending) {
                        adapter.addData(messagePairs.data)
                    } else {
                        adapter.setNewData(messagePairs.data)
                    }
                    if (reloadPending) {
                        mBinding.commentList.scrollToPosition(0)
                        reloadPending = false
                    }
                    // Paging stops once the adapter holds the whole total. For example, a total of
                    // 25 with 25 rows loaded ends it, while 20 rows loaded lets another page load.
                    if (commentCount <= adapter.data.size) {
                        adapter.loadMoreEnd()
                    } else {
                        adapter.loadMoreComplete()
                    }
                }
                is ResourceState.Empty -> {
                    // The empty view appears only if nothing is loaded; with rows already shown
                    // they stay visible, and paging stops either way.
                    if (adapter.data.size == 0) {
                        mStateHelper.showEmpty()
                    } else {
                        mStateHelper.showContent()
                    }
                    adapter.loadMoreEnd()
                }
                is ResourceState.Error -> {
                    // The full error view replaces the list only when nothing is shown or a reload
                    // failed; a failed extra page keeps the rows and marks load-more as failed.
                    if (adapter.data.isEmpty() || reloadPending) {
                        mStateHelper.showError()
                    }
                    adapter.loadMoreFail()
                    val message = ErrorMessages.getMessage(requireContext(), state.desc, state.code)
                    ToastUtil.show(context, message)
                }
                ResourceState.IdleState -> {
                    if (adapter.data.isEmpty()) {
                        mStateHelper.showContent()
                    }
                }
                ResourceState.IdleEmpty -> {
                    mStateHelper.showEmpty()
                }
                else -> {}
            }
            // Runs after every state that does not return early, so any reply stops the
            // pull-to-refresh spinner.
            mBinding.refreshLayout.isRefreshing = false
        }
        addDisposables(commentList)

        val voteResult = viewModel.voteCommentResultSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { res ->
            when (val state = res.state) {
                is ResourceState.Success -> {
                    if (res.data != null) {
                        // data.first is the row position sent with the vote, so only that row is
                        // redrawn.
                        adapter.notifyItemChanged(res.data.first)
                    }
                }
                is ResourceState.Error -> {
                    val message = ErrorMessages.getMessage(requireContext(), state.desc, state.code)
                    ToastUtil.show(context, message)
                }
                else -> {
                    // Do nothing
                }
            }
        }.subscribe()
        addDisposables(voteResult)

        // throttleFirst passes the first tap and drops the rest for one second. For example, taps
        // at 0, 400 and 1200 ms let through the ones at 0 and 1200. Each passed tap flags the
        // comment as voting and redraws its row.
        val clickVoteProofread = viewModel._clickVoteComment.hide()
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { (position, comment) ->
                comment.voting = true
                adapter.notifyItemChanged(position)
            }
            .subscribe()
        addDisposables(clickVoteProofread)

        // report result
        addDisposable {
            viewModel.complaintSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe { res ->
                when (val state = res.state) {
                    is ResourceState.Success -> {
                        // A successful report shows the desc text from the response.
                        ToastUtil.show(requireContext(), res.data?.desc)
                    }

                    is ResourceState.Error -> {
                        ToastUtil.show(context, ErrorMessages.getMessage(requireContext(), state.desc, state.code))
                    }
                    else -> {
                        // Do nothing
                    }
                }
            }
        }
        val deleteMessage = viewModel.reportResultSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext { res ->
            when (val state = res.state) {
                is ResourceState.Success -> {
                    res.data?.let {
                        // The result carries a position and a comment id. The row is removed only
                        // if it still holds that id, which keeps a shifted list from losing the
                        // wrong item.
                        val item = adapter.getItem(it.first) as Comment?
                        if (item?.commentId == it.second) {
                            adapter.remove(it.first)
                            commentCount -= 1
                            // When the count drops to zero, for example from 1, the empty state
                            // replaces the header count.
                            if (commentCount > 0) {
                                mBinding.commentsSize.text = String.format(getString(R.string.dialog_comment_total_des), commentCount.toString())
                            } else {
                                mStateHelper.showEmpty()
                            }
                        }
                        // Runs for every success with data, even when the row did not match, so
                        // the calling activity receives RESULT_OK.
                        requireActivity().setResult(Activity.RESULT_OK)
                    }
                }

                is ResourceState.Error -> {
                    val message = ErrorMessages.getMessage(requireContext(), state.desc, state.code)
                    ToastUtil.show(context, message)
                }
                else -> {
                    // Do nothing
                }
            }
        }.subscribe()
        addDisposables(deleteMessage)
    }

    internal fun showBlockDialog(position: Int, commentId: Int, blockUserId: String) {
        // Sends the block request straight to the report view model without any dialog; the
        // blockUser subscription in onViewCreated handles the result.
        reportViewModelLazy.blockUser(position, commentId, blockUserId)
    }

    internal fun showCommentReportDialog(commentId: Int) {
        val complaintCommentDialog = CommentReportDialog()
        // The chosen reason is sent with this commentId. The outcome is shown from complaintSubject.
        complaintCommentDialog.onTypeSelected = { reason ->
            viewModel.reportComment(commentId, reason)
        }
        // Shown in the child fragment manager without a tag.
        complaintCommentDialog.show(childFragmentManager, null)
    }
}
