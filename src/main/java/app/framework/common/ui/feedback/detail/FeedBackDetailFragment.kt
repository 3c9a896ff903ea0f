/*
 * Shows one feedback thread as a pull-to-refresh list backed by FeedBackDetailViewModel. onCreate
 * reads the thread id from the arguments before the lazy view model is first used, so the factory
 * receives it. onViewCreated subscribes to the view model's result stream. Each success becomes
 * list rows through buildItems: the rows are replaced when a refresh is running and appended
 * otherwise. Empty and error results stop the spinner and switch the state helper. Pulling the
 * list asks the view model to load again, and the new result comes back through the same
 * subscription.
 */
package app.framework.common.ui.feedback.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.ListenerBridge
import app.framework.common.ui.bookdetail.MultiClickListener
import reward.DispatchingClickListener
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.FeedDetailBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import feed.FeedItem
import app.model.ItemPair
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes

class FeedBackDetailFragment : BaseBindingFragment<FeedDetailBinding>(), ScreenAutoTracker {

    /**
     * Stays 0 when no "feed_id" argument is given; it is read only once, when viewModel is first
     * accessed.
     */
    var feedId = DEFAULT_FEED_ID
    /**
     * ViewModelProvider scoped to this fragment returns an existing instance if one is stored, and
     * the factory with its feedId is used only when a new one is created.
     */
    val viewModel by lazy {
        ViewModelProvider(this, FeedBackDetailViewModel.ViewModelFactory(feedId))[FeedBackDetailViewModel::class.java]
    }
    lateinit var stateHelper: DefaultStateHelper

    val adapter = DetailAdapter()

    companion object {
        const val DEFAULT_FEED_ID = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With null arguments nothing is read and feedId keeps its default.
        arguments?.apply {
            feedId = getInt("feed_id", DEFAULT_FEED_ID)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FeedDetailBinding {
        return FeedDetailBinding.bind(inflater.inflate(R.layout.feed_back_detail_frag, parent, false))
    }

    override fun onDestroyView() {
        // Stops the spinner before the view and its binding are torn down.
        binding.refresh.isRefreshing = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hide() stops the fragment from pushing values into the subject. observeOn posts each
        // delivery to the main thread, even the latest value the BehaviorSubject replays on
        // subscribe. So the first update runs after this method has assigned stateHelper below.
        disposables.add(viewModel.feedList.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (it.state) {
                is ResourceState.Empty -> {
                    binding.refresh.isRefreshing = false
                    adapter.setNewData(mutableListOf<Any>())
                    stateHelper.showEmpty()
                }
                is ResourceState.Success -> {
                    stateHelper.showContent()
                    val data = it.data
                    if (data != null) {
                        // A running refresh means this result answers a pull, so the rows are
                        // replaced and the first entry may be the pinned header. Otherwise rows
                        // are appended and pinned only when the list was empty, as on the first
                        // load.
                        if (binding.refresh.isRefreshing) {
                            binding.refresh.isRefreshing = false
                            adapter.setNewData(buildItems(data, true).toMutableList<Any>())
                        } else {
                            adapter.addData(buildItems(data, adapter.data.isEmpty()))
                            adapter.notifyDataSetChanged()
                        }
                    }
                    // Called on every success even though load-more is disabled below.
                    adapter.loadMoreComplete()
                }
                is ResourceState.Error -> {
                    binding.refresh.isRefreshing = false
                    // Rows already shown stay visible on error; only an empty list switches to the
                    // error view.
                    if (adapter.data.isEmpty()) stateHelper.showError()
                }
                else -> {
                }
            }

        })

        binding.toolbar.setTitle(getString(R.string.feed_back_detail_title))
        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
        binding.list.let {
            val linearLayoutManager = LinearLayoutManager(requireContext())
            it.layoutManager = linearLayoutManager
            it.adapter = adapter
        }

        // Each pull gesture starts a new repository request, and the spinner is cleared when its
        // result arrives.
        binding.refresh.refreshes().doOnNext { viewModel.requestFeedList() }.subscribe()

        binding.refresh.setScollUpChild(binding.list)
        val length = binding.submit.text.length
        // Labels of nine or more characters get size 10 instead of 12.
        if (length >= 9) {
            binding.submit.setTextSize(10f)
        } else {
            binding.submit.setTextSize(12f)
        }
        binding.submit.setOnClickListener(MultiClickListener(this, 6))
        stateHelper = DefaultStateHelper(binding.status).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(R.drawable.img_list_empty_state, getString(R.string.there_is_nothing))
            // The retry action is given as a listener built from this fragment rather than as a
            // direct call to requestFeedList.
            showErrorWithRetry(getString(R.string.error_hint_text_common), DispatchingClickListener(this@FeedBackDetailFragment, 6))
        }
        adapter.setEnableLoadMore(false)
        adapter.setOnItemChildClickListener(ListenerBridge(this))

    }

    /**
     * Each pair adds its info and then its reply. Only the first output entry can be the pinned Feed header. For
     * example, pinned [(A, r1), (B, none)] gives Feed(A), Reply(r1), UserReply(B). If the first
     * pair has no info, its reply comes first and nothing is pinned.
     */
    private fun buildItems(list: List<ItemPair>, pinned: Boolean): ArrayList<FeedItem> {
        val data = ArrayList<FeedItem>().also {
            list.forEach { p ->
                p.info?.apply {
                    if (it.isEmpty() && pinned) it.add(FeedItem.Feed(this))
                    else it.add(FeedItem.UserReply(this))
                }
                p.item?.apply { it.add(FeedItem.Reply(this)) }
            }
        }
        return data
    }

    fun List<String>.toStringArray(): Array<String> {
        return Array(size) { this[it] }
    }

    override fun getScreenUrl(): String {
        return "feedback_details"
    }

    override fun getTrackProperties(): JSONObject {
        return JSONObject().also {
            // The tracked title is the same value that getScreenUrl returns.
            it.put("\$title", screenUrl)
        }
    }
}
