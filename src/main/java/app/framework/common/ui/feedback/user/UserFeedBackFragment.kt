/*
 * Shows the user's submitted feedback as a paged list, with pull-to-refresh, load-more, an empty
 * or error state, and a detail screen opened on tap. Every trigger calls the view model's
 * requestFeedList with an offset, and every result comes back on the one stream that setupFeedList
 * renders on the main thread. The swipe layout's refreshing flag tells that handler whether a
 * result replaces the list or extends it. So a refresh must set that flag before its result
 * arrives, and every outcome clears it.
 */
package app.framework.common.ui.feedback.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.bookdetail.DispatchingCallback
import app.framework.common.ui.feedback.detail.FeedBackDetailActivity
import reward.DispatchingClickListener
import app.framework.common.widgets.DefaultStateHelper
import resource.ComponentResource
import resource.ResourceState
import com.fingerread.app.R
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.UserFeedBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import app.model.UserFeed
import org.json.JSONObject

class UserFeedBackFragment : BaseBindingFragment2<UserFeedBinding>(), ScreenAutoTracker {

    /**
     * Scoped to this fragment, so the same view model and its loaded feed survive until the
     * fragment is destroyed for good.
     */
    val viewModel by lazy {
        ViewModelProvider(this, UserFeedBackViewModel.Factory())
            .get(UserFeedBackViewModel::class.java)
    }

    val adapter = UserFeedBackAdapter()

    /**
     * Set in onViewCreated; calling setupFeedList before then would throw.
     */
    internal lateinit var stateHelper: DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): UserFeedBinding {
        return UserFeedBinding.bind(
            inflater.inflate(
                R.layout.user_feed_back_frag,
                container,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The subject behind this stream replays its latest result, so a recreated view gets the
        // last state at once.
        val list = viewModel.getFeedList().observeOn(AndroidSchedulers.mainThread())
            .subscribe(::setupFeedList)
        disposables.add(list)

        mBinding.toolbar.title = getString(R.string.use_feed_toolbar_title)
        mBinding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        mBinding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        mBinding.feedList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.feedList.adapter = adapter
        mBinding.headerText.setOnClickListener(DispatchingClickListener(this, 7))

        mBinding.userFeedRefresh.refreshes()
            .doOnNext {
                // The pull gesture has already set the refreshing flag, so this result replaces
                // the list rather than being appended.
                viewModel.requestFeedList(FIRST_PAGE)
            }.subscribe()

        mBinding.userFeedRefresh.setScollUpChild(mBinding.feedList)
        stateHelper = DefaultStateHelper(mBinding.statusLayout)
        stateHelper.bindLifecycle(viewLifecycleOwner)
        // These calls register the empty and error views with the helper; which one shows is
        // decided later in setupFeedList.
        stateHelper.showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
        stateHelper.showErrorWithRetry(getString(R.string.something_went_wrong)) {
            viewModel.requestFeedList(FIRST_PAGE)
        }
        // The offset is the count of loaded items: with 20 rows loaded, the next request asks for
        // offset 20.
        adapter.setOnLoadMoreListener({
            viewModel.requestFeedList(adapter.data.size)
        }, mBinding.feedList)

        // Sends the tapped feed's id to the detail screen under the key "feed_id".
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(requireContext(), FeedBackDetailActivity::class.java)
                .putExtra("feed_id", (adapter.data[position] as UserFeed).id))
        }
        adapter.setOnItemChildClickListener(DispatchingCallback(this, 2))
    }

    /**
     * Renders one load result; Loading changes nothing, and every other outcome ends the refresh
     * spinner.
     */
    private fun setupFeedList(resource: ComponentResource<List<UserFeed>>) {
        when (resource.state) {
            is ResourceState.Success -> {
                stateHelper.showContent()
                resource.data?.let {
                    // While refreshing, the page replaces the list; otherwise it is appended as
                    // the next page.
                    if (mBinding.userFeedRefresh.isRefreshing) {
                        mBinding.userFeedRefresh.isRefreshing = false
                        adapter.setNewData(it)
                    } else {
                        adapter.addData(it)
                        adapter.notifyDataSetChanged()
                    }
                }
                adapter.loadMoreComplete()
            }
            is ResourceState.Loading -> {
            }
            is ResourceState.Empty -> {
                mBinding.userFeedRefresh.isRefreshing = false
                // No data on a first load means nothing exists; no data after earlier pages means
                // the last page was reached, so load-more stops.
                if (adapter.data.isEmpty()) {
                    stateHelper.showEmpty()
                } else {
                    stateHelper.showContent()
                    adapter.loadMoreEnd()
                }
            }
            is ResourceState.Error -> {
                mBinding.userFeedRefresh.isRefreshing = false
                // The full-screen error shows only when nothing is loaded; otherwise the rows stay
                // and load-more reports the failure.
                if (adapter.data.size == 0)
                    stateHelper.showError()
                adapter.loadMoreFail()
            }
            else -> {
                mBinding.userFeedRefresh.isRefreshing = false
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful return for request code 100 reloads from the start.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            viewModel.requestFeedList(FIRST_PAGE)
            // Setting the flag makes setupFeedList replace the list instead of appending the
            // reloaded first page.
            mBinding.userFeedRefresh.isRefreshing = true
        }
    }

    override fun onDestroyView() {
        // Stops the spinner before the binding goes away with the view.
        mBinding.userFeedRefresh.isRefreshing = false
        super.onDestroyView()
    }

    override fun getScreenUrl(): String = "feedback_list"

    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$title", "feedback_list")
        }
    }

    override fun isBookDetail(): Boolean {
        return true
    }

    fun List<String>.toStringArray(): Array<String> = Array(size) { this[it] }

    companion object {
        /**
         * Offset 0, the start of the feed.
         */
        const val FIRST_PAGE = 0
    }
}
