/*
 * Shows a book's top-fans list in a pull-to-refresh recycler, with a send-gift button that opens a
 * gift dialog. The book id comes from the fragment arguments in onAttach and feeds both the lazily
 * built view model and the dialog, so it must be set before either is first used. Pull-to-refresh,
 * the error retry action and a counted reward all call requestBookRewardList. The view model's
 * bookRewardSubject then decides which state the status layout shows, and gift results return
 * through the RewardCallback methods as a success animation.
 */
package app.framework.common.ui.bookdetail.topfans

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import animation.GiftSuccessAnimator
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.gift.GiftsPackVoteFragmentDialog
import app.framework.common.ui.gift.RewardCallback
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.jakewharton.rxbinding3.view.clicks
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.GiftListBinding
import errors.ErrorMessages
import group.deny.app.analytics.ExternalEventTracker
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONException
import org.json.JSONObject
import resource.ResourceState

class TopFansFragment : BaseBindingFragment2<GiftListBinding>(), RewardCallback, ScreenAutoTracker {
    private val controller: TopFansController by lazy {
        TopFansController()
    }
    private var bookId: String = ""
    /**
     * The factory reads bookId only when viewModel is first accessed; if no book_id argument was
     * given, bookId stays empty and toInt() throws NumberFormatException.
     */
    val viewModel: TopFansViewModel by viewModels { TopFansViewModel.TopFansViewModelFactory(bookId.toInt()) }
    private lateinit var mStateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, root: ViewGroup?): GiftListBinding {
        return GiftListBinding.bind(inflater.inflate(R.layout.book_reward_top_fans, root, false))
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject(
            mapOf<String, String>(
                "\$title" to "top_funs"
            )
        )
    }

    override fun getScreenUrl(): String {
        return "top_funs"
    }

    /**
     * After a gift of cnt is counted, this plays the count animation, reloads the list so the
     * ranking includes the gift, and marks the host activity's result as OK.
     */
    override fun onCountUpdated(cnt: Int) {
        GiftSuccessAnimator.showDrawable(mBinding.successFrame, mBinding.successImage, cnt, this)
        viewModel.requestBookRewardList()
        requireActivity().setResult(Activity.RESULT_OK)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading the argument here, before onViewCreated, fills bookId before the view model or
        // the gift dialog first reads it.
        arguments?.let {
            bookId = it.getString("book_id") ?: ""
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.recycler.apply {
            mBinding.refresh.setScollUpChild(this)
            setAdapter(controller.adapter)
            layoutManager = LinearLayoutManager(this@TopFansFragment.context)
        }
        val helper = DefaultStateHelper(mBinding.statusLayout)

        helper.bindLifecycle(viewLifecycleOwner)
        helper.showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        // The retry action on the error state asks for the list again, and the subscriber below
        // shows the outcome.
        helper.showErrorState(getString(R.string.something_went_wrong)) {
            viewModel.requestBookRewardList()
        }
        // Kept in a field so the bookRewardSubject subscriber can switch the visible state.
        mStateHelper = helper

        mBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        mBinding.toolbar.title = getString(R.string.top_fans)
        disposables.add(
            mBinding.refresh.refreshes().doOnNext {
                viewModel.requestBookRewardList()
            }.subscribe()
        )
        disposables.add(
            mBinding.sendGift.clicks().subscribe {
                // The dialog and the click analytics run only once the login check passes.
                requireLogin(source = "top_funs") {
                    GiftsPackVoteFragmentDialog.Factory.newInstance(
                        bookId = bookId.toInt(),
                        source = "top_funs"
                    ).apply {
                        // The fragment implements RewardCallback and passes itself here, so the
                        // dialog's results come back to onCountUpdated, onMessage and onRewardUrl.
                        setSendGiftListener(this@TopFansFragment)
                        show(this@TopFansFragment.childFragmentManager, null)
                    }
                    ExternalEventTracker.mFbLogger.logEvent(
                        "send_gift_click",
                        bundleOf("position" to "top_funs")
                    )
                    ExternalEventTracker.mAnalytics.sendGiftClick("top_funs")
                }
            }
        )
        disposables.add(
            viewModel.bookRewardSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
                when (it.state) {
                    is ResourceState.Error -> {
                        // An explicit cast is needed because it.state is a property of another
                        // object, so the compiler does not smart-cast it.
                        val error = it.state as ResourceState.Error
                        val message = ErrorMessages.getErrorMessage(requireContext(), error.message, error.code)
                        mStateHelper.showError()
                        mStateHelper.showErrorDesc(message)
                        // The Error, Success and EmptyStatus branches stop the refresh spinner,
                        // and IdleState leaves it running.
                        mBinding.refresh.isRefreshing = false
                    }

                    ResourceState.Success -> {
                        val items = it.data
                        // A Success with null data changes nothing, so the spinner stays on.
                        items?.also {
                            mStateHelper.showContent()
                            controller.setData(it)
                            mBinding.refresh.isRefreshing = false
                        }
                    }

                    ResourceState.EmptyStatus -> {
                        mStateHelper.showEmpty()
                        mBinding.refresh.isRefreshing = false
                    }

                    ResourceState.IdleState -> {
                        mStateHelper.showLoading()
                    }
                    else -> {}
                }
            }
        )
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onMessage(msg: String?) {
        // The msg text is ignored, and a fixed vote-ticket drawable is animated instead.
        GiftSuccessAnimator.showDrawable(mBinding.successFrame, mBinding.successImage, R.drawable.ic_gift_vote_ticket_num, this)
    }

    override fun onRewardUrl(url: String) {
        // Used when the reward comes as an image URL, which the animator loads into the same
        // success frame.
        GiftSuccessAnimator.showUrl(mBinding.successFrame, mBinding.successImage, url, this)
    }
}
