/*
 * Shows a paged list of gift rewards for one book, with pull-to-refresh, load-more and a dialog
 * for sending a gift. The book id is read from the "book_id" argument in onAttach and parsed to
 * Int when the view model is first created and when the dialog opens. Each first-page reload sets
 * isRefresh, and the reward-list subscriber uses that flag to replace the adapter's rows rather
 * than append to them. A separate page-state stream switches the state helper between the loading,
 * error, content and empty views.
 */
package app.framework.common.ui.gift.giftwall

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import animation.GiftSuccessAnimator
import app.framework.common.BaseBindingFragment2
import app.framework.common.MultiActionListener
import app.framework.common.ui.bookdetail.ClickActionListener
import app.framework.common.ui.bookdetail.epoxy_models.SwitchClickListener
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.RewardCallback
import app.framework.common.ui.payment.log.PageState
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import app.ui.binding.GiftListBinding2
import io.reactivex.android.schedulers.AndroidSchedulers

class GiftWallFragment : BaseBindingFragment2<GiftListBinding2>(), RewardCallback {


    override fun createBinding(originInflater: LayoutInflater, container: ViewGroup?): GiftListBinding2 {
        return GiftListBinding2.bind(originInflater.inflate(R.layout.bookreward_frag, container, false))
    }

    lateinit var stateHelper: DefaultStateHelper

    /**
     * Starts true so the first batch replaces the adapter data. It is set true on every first-page
     * reload and cleared after the next list emission, so load-more results arrive with it false
     * and are appended.
     */
    var isRefresh = true

    var bookId: String = ""

    internal val adapter by lazy { GiftWallAdapter() }
    /**
     * The factory runs on the first access of viewModel, so bookId must be set by then. An empty
     * or non-numeric id makes toInt throw NumberFormatException.
     */
    val viewModel: GiftWallViewModel by viewModels { GiftWallViewModel.ViewModelFactory(bookId.toInt()) }

    /**
     * Called by the send-gift dialog after a successful send: it plays the success animation for
     * the count, then reloads from the first page.
     */
    override fun onCountUpdated(count: Int) {
        GiftSuccessAnimator.showDrawable(mBinding.giftSuccessFrame, mBinding.giftSuccessImage, count, this)
        viewModel.loadRewardList(FIRST_PAGE)
        isRefresh = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { bookId = it.getString("book_id") ?: "" }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is held by the fragment and outlives the view, so this drops rows left over
        // from an earlier view.
        adapter.data.clear()

        mBinding.also { binding ->
            binding.giftListRefresh.setScollUpChild(binding.list)
            binding.list.adapter = adapter
            binding.list.layoutManager = LinearLayoutManager(context)
            adapter.setOnLoadMoreListener(MultiActionListener(this, 4), binding.list)
            stateHelper = DefaultStateHelper(binding.state).apply {
                bindLifecycle(viewLifecycleOwner)
                showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
                showErrorWithRetry(getString(R.string.something_went_wrong), SwitchClickListener(this@GiftWallFragment, 5))
            }

            binding.toolbar.setNavigationOnClickListener(ClickActionListener(this, 5))
            binding.toolbar.title = getString(R.string.gift_wall)

            binding.sendGift.clicks().subscribe {
                // The dialog only opens after the login check passes. Registering this fragment as
                // its listener routes the send results back to onCountUpdated, onMessage and
                // onRewardUrl.
                requireLogin(source = "gift_wall") {
                    GiftsPackVoteFragmentDialog.newInstance(source = "gift_wall", bookId = bookId.toInt()).apply {
                        setSendGiftListener(this@GiftWallFragment)
                    }.show(childFragmentManager, null)
                }
            }.also { disposables.add(it) }

            binding.giftListRefresh.refreshes().doOnNext {
                viewModel.loadRewardList(FIRST_PAGE)
                isRefresh = true
            }.subscribe().also { addDisposables(it) }

        }

        viewModel.rewardListSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (!isRefresh) {
                adapter.addData(it)
            } else {
                adapter.setNewData(it)
            }
            when {
                isRefresh -> {
                    mBinding.list.scrollToPosition(0)
                    isRefresh = false
                }
            }
            // A page with fewer than 15 items counts as the last one. For example, 12 items call
            // loadMoreEnd and stop further paging, while 15 items call loadMoreComplete and allow
            // the next page.
            if (it.size < 15) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
            // Ends the pull-to-refresh spinner whether the load was a refresh or a load-more.
            mBinding.giftListRefresh.isRefreshing = false
        }.also { addDisposables(it) }

        viewModel.pageStateSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it == null) return@subscribe
            adapter.loadMoreComplete()
            when (it) {
                PageState.LOADING -> {
                    // The full-screen loader appears only when no rows exist, so refreshes and
                    // load-more keep the current list visible.
                    if (adapter.data.isEmpty()) {
                        stateHelper.showLoading()
                    }
                }
                PageState.ERROR -> {
                    stateHelper.showError()
                }
                PageState.COMPLETE -> {
                    stateHelper.showContent()
                }
                PageState.EMPTY -> {
                    // EMPTY with rows already shown means a later page returned nothing, so it
                    // ends paging instead of hiding the list.
                    if (adapter.itemCount == 0) {
                        stateHelper.showEmpty()
                    } else {
                        adapter.loadMoreEnd()
                    }
                }
                else -> {
                }
            }
        }.also { addDisposables(it) }
    }

    /**
     * The message text is ignored, and a fixed ticket drawable is shown instead.
     */
    override fun onMessage(message: String?) {
        GiftSuccessAnimator.showDrawable(mBinding.giftSuccessFrame, mBinding.giftSuccessImage, R.drawable.ic_gift_vote_ticket_num, this)
    }

    override fun onRewardUrl(url: String) {
        GiftSuccessAnimator.showUrl(mBinding.giftSuccessFrame, mBinding.giftSuccessImage, url, this)
    }

    companion object {
        /**
         * The page index passed to loadRewardList for a reload from the top.
         */
        const val FIRST_PAGE = 0
    }
}
