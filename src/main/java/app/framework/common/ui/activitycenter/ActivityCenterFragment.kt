/*
 * Shows a paged list of activity center entries, driving a state helper, pull-to-refresh and
 * load-more from one resource stream in the view model. Every load goes through
 * viewModel.requestNext with a cursor: an empty string starts from the first page, and each
 * successful page stores its nextId as the next cursor. Results are handled on the main thread,
 * where the refreshing flag decides whether a page replaces or extends the rows. Empty and Error
 * results pick full-screen states or load-more footers, depending on whether rows already exist.
 */
package app.framework.common.ui.activitycenter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.framework.common.BaseBindingFragment2
import app.framework.common.widgets.DefaultStateHelper
import app.ui.binding.ActivityCenterBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import device.ToastUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import errors.ErrorMessages
import org.json.JSONObject
import resource.ResourceState

class ActivityCenterFragment : BaseBindingFragment2<ActivityCenterBinding>(), ScreenAutoTracker {

    lateinit var mStateHelper: DefaultStateHelper
    lateinit var mAdapter: ActivityAdapter

    /**
     * Holds the nextId of the last successful page as text; an empty string asks for the first
     * page.
     */
    internal var cursor = ""

    val viewModel: ActivityCenterViewModel by lazy {
        ViewModelProvider(this, ActivityCenterViewModel.ViewModelFactory())
            .get(ActivityCenterViewModel::class.java)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ActivityCenterBinding {
        val resource = R.layout.activity_center_frag
        val root = inflater.inflate(resource, container, false)
        return ActivityCenterBinding.bind(root)
    }

    override fun getScreenUrl(): String {
        return "event_center"
    }

    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$title", "event_center")
        return properties
    }

    /**
     * For request 100 with RESULT_OK, the list is cleared and reloaded from the first page; since
     * the refresh spinner is not active, the new page is appended to the emptied adapter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            mStateHelper.showLoading()
            mAdapter.setNewData(emptyList())
            viewModel.requestNext("")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle; the empty state is configured up front but is shown only
        // when an Empty result arrives with no rows.
        mStateHelper = DefaultStateHelper((binding as ActivityCenterBinding).status).apply {
            bindLifecycle(viewLifecycleOwner)
            showEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.actcenter_empty_hint)
            )
        }
        mAdapter = ActivityAdapter()
        mAdapter.bindToRecyclerView((binding as ActivityCenterBinding).list)
        mAdapter.disableLoadMoreIfNotFullPage()
        (binding as ActivityCenterBinding).list.layoutManager = LinearLayoutManager(requireContext())
        (binding as ActivityCenterBinding).list.adapter = mAdapter
        (binding as ActivityCenterBinding).list.addItemDecoration(ActivityCenterItemDecoration())
        (binding as ActivityCenterBinding).toolbar.setNavigationOnClickListener { requireActivity().finish() }
        // Retry resumes from the current cursor instead of restarting, so a failed later page is
        // requested again.
        mStateHelper.showErrorWithRetry(
            getString(R.string.error_hint_text_common),
            View.OnClickListener {
                mStateHelper.showLoading()
                viewModel.requestNext(cursor)
            }
        )
        (binding as ActivityCenterBinding).list.addOnItemTouchListener(ActivityCenterItemClickListener(this))
        (binding as ActivityCenterBinding).refresh.setOnRefreshListener { viewModel.requestNext("") }
        mAdapter.setOnLoadMoreListener(
            { viewModel.requestNext(cursor) },
            (binding as ActivityCenterBinding).list
        )
        // hide() exposes the subject only as an Observable, and observeOn moves handling to the
        // main thread, where the views are touched.
        val result = viewModel.actionsSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer { resource ->
                when (resource.state) {
                    ResourceState.Success -> {
                        val actAllList = resource.data
                        if (actAllList != null) {
                            if ((binding as ActivityCenterBinding).refresh.isRefreshing) {
                                mAdapter.setNewData(actAllList.list)
                            } else {
                                mAdapter.addData(actAllList.list)
                            }
                            // nextId becomes the cursor for load-more and retry; for example,
                            // nextId 42 gives the cursor "42".
                            cursor = actAllList.nextId.toString()
                        }
                        mAdapter.loadMoreComplete()
                        mStateHelper.showContent()
                    }
                    // With no rows the empty state is shown; otherwise Empty marks the end of
                    // paging, so load-more stops.
                    ResourceState.Empty -> {
                        if (mAdapter.data == null || mAdapter.data.isEmpty()) {
                            mStateHelper.showEmpty()
                        } else {
                            mAdapter.loadMoreEnd()
                        }
                    }
                    is ResourceState.Error -> {
                        val error = resource.state as ResourceState.Error
                        val errorMsg =
                            ErrorMessages.errorText(
                                requireContext(),
                                error.message,
                                error.code
                            )
                        // A failure with no rows fills the screen with the error and its text;
                        // with rows, the footer shows the load failure and a toast carries the
                        // text.
                        if (mAdapter.data == null || mAdapter.data.isEmpty()) {
                            mStateHelper.showError()
                            mStateHelper.showErrorDesc(errorMsg)
                        } else {
                            mAdapter.loadMoreFail()
                            ToastUtil.show(requireContext(), errorMsg)
                        }
                    }
                    else -> {}
                }
                (binding as ActivityCenterBinding).refresh.setRefreshing(false)
            })
        // The subscription is kept in disposables so it is released along with the fragment's
        // other subscriptions.
        disposables.addAll(result.subscribe())
    }

    companion object {
        const val defaultCode = 0
    }
}
