/*
 * Shows a paged list of premium records with pull-to-refresh and load-more, fed by
 * PremiumViewModel's premiumList stream. The subscription made in onViewCreated turns each
 * Resource state into adapter updates and loading, empty, error or content screens through
 * DefaultStateHelper. Requests come from onResume, the refresh gesture and the adapter's load-more
 * callback. onResume empties the adapter and cancels pending view model requests before asking for
 * the first page again.
 */
package app.framework.common.ui.payment.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.payment.premium.adapter.PremiumListAdapter
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.PremiumListBinding
import errors.ErrorMessages
import org.json.JSONObject
import resource.ResourceState
import io.reactivex.android.schedulers.AndroidSchedulers
import device.ToastUtil
import io.reactivex.disposables.CompositeDisposable

class PremiumListFragment : Fragment(), ScreenAutoTracker {

    companion object {
        /**
         * Argument for a fresh first load, while load-more passes the current row count instead.
         */
        const val INITIAL_PAGE = 0
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so every binding!! access is valid only
     * between those calls.
     */
    private var binding: PremiumListBinding? = null
    internal lateinit var stateHelper: DefaultStateHelper

    val adapter = PremiumListAdapter()
    val viewModel by viewModels<PremiumViewModel> { PremiumViewModel.PremiumViewModelFactory() }
    /**
     * Holds the view's subscription to premiumList and is cleared with the view, while the view
     * model's stream lives on.
     */
    private val disposables = CompositeDisposable()

    override fun getScreenUrl(): String = "voucher_history"

    override fun getTrackProperties(): JSONObject =
        JSONObject().apply {
            put("\$title", "voucher_history")
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        PremiumListBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.premium_list_frag, container, false)
        ).also { binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Starts each resume from an empty list, so rows from earlier pages never sit beside the
        // reloaded first page.
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        // Drop any request still running before loading the first page again
        viewModel.disposables.clear()
        viewModel.requestPremiumList(INITIAL_PAGE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables.add(viewModel.premiumList
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { res ->
                when (res.state) {
                    ResourceState.IdleState -> stateHelper.showLoading()
                    ResourceState.Empty -> {
                        // An empty page after earlier pages keeps the rows on screen, and only a
                        // list with no rows shows the empty state. Load-more is then switched off
                        // because no further rows came back.
                        if (adapter.data.isEmpty()) stateHelper.showEmpty() else stateHelper.showContent()
                        binding!!.premiumListRefresh.isRefreshing = false
                        adapter.loadMoreComplete()
                        adapter.setEnableLoadMore(false)
                    }
                    ResourceState.Success -> {
                        res.data?.let {
                            // A result arriving while load-more is pending is appended, and any
                            // other result replaces the list; for example, 20 rows plus a 20-row
                            // page gives 40 rows.
                            if (adapter.isLoading) adapter.addData(it) else adapter.setNewData(it)
                        }
                        binding!!.premiumListRefresh.isRefreshing = false
                        adapter.loadMoreComplete()
                        stateHelper.showContent()
                    }
                    is ResourceState.Error -> {
                        val error = res.state as ResourceState.Error
                        val text = ErrorMessages.of(requireContext(), error.desc, error.code)
                        // With no rows the error fills the screen, and with rows already shown it
                        // appears as a toast so the list stays visible.
                        if (adapter.data.size == 0) {
                            stateHelper.showErrorDesc(text)
                            stateHelper.showError()
                        } else {
                            ToastUtil.toast(context, text)
                        }
                        adapter.loadMoreFail()
                        binding!!.premiumListRefresh.isRefreshing = false
                    }
                    else -> {}
                }
            })
        val title = getString(R.string.premium_list_title)
        binding!!.toolbar.title = title
        binding!!.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
        binding!!.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        adapter.setNewData(mutableListOf())
        binding!!.premiumListRefresh.setScollUpChild(binding!!.premiumList)
        binding!!.premiumListRefresh.setOnRefreshListener {
            viewModel.requestPremiumList(INITIAL_PAGE)
        }
        binding!!.premiumList.adapter = adapter
        binding!!.premiumList.layoutManager = LinearLayoutManager(requireContext())
        val layoutManager = SpacingItemDecoration()
        binding!!.premiumList.addItemDecoration(layoutManager)
        adapter.bindToRecyclerView(binding!!.premiumList)
        adapter.disableLoadMoreIfNotFullPage()
        // The argument is the number of rows already held, so with 20 rows loaded the next request
        // passes 20.
        adapter.setOnLoadMoreListener({ viewModel.requestPremiumList(adapter.data.size) }, binding!!.premiumList)
        adapter.setOnItemChildClickListener { _, _, _ ->
        }
        stateHelper = DefaultStateHelper(binding!!.premiumListStatus)
        // Bound to the view lifecycle, so it follows this view rather than the fragment.
        stateHelper.bindLifecycle(viewLifecycleOwner)
        val emptyText = getString(R.string.there_is_nothing)
        stateHelper.showEmptyState(R.drawable.img_list_empty_state, emptyText)
        val errorText = getString(R.string.something_went_wrong)
        stateHelper.showErrorWithRetry(errorText, View.OnClickListener {
        })
    }
}
