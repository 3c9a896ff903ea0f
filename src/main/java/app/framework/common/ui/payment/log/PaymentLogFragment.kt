/*
 * Shows a paged list of past payments with pull-to-refresh, load-more, and empty and error states.
 * User actions call PaymentLogViewModel.requestPaymentList with an offset: 0 to refresh, or the
 * count of rows already shown to load the next page. Results come back through paymentListSubject,
 * are observed on the main thread, and are applied to PaymentOrderAdapter and DefaultStateHelper.
 * Whether a result replaces or appends rows depends on the refresh indicator, so that flag is the
 * shared state that tells a refresh from paging, and it is cleared after every success or error.
 */
package app.framework.common.ui.payment.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment2
import app.framework.common.widgets.DefaultStateHelper
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import app.ui.binding.PaymentListBinding
import errors.ErrorMessages
import org.json.JSONException
import org.json.JSONObject
import resource.ResourceState
import statusbar.makeStatusBarTransparent

class PaymentLogFragment : BaseBindingFragment2<PaymentListBinding>(), ScreenAutoTracker {

    /**
     * Scoped to this fragment through its own Factory, so the same instance survives configuration
     * changes along with the fragment.
     */
    internal val mViewModel : PaymentLogViewModel by lazy {
        ViewModelProvider(this, PaymentLogViewModel.Factory()).get(PaymentLogViewModel::class.java)
    }

    internal val mAdapter : PaymentOrderAdapter by lazy {
        PaymentOrderAdapter()
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mStateHelper : DefaultStateHelper

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): PaymentListBinding {
        return PaymentListBinding.bind(inflater.inflate(R.layout.payment_frag, parent, false))
    }

    override fun getScreenUrl(): String {
        return "recharge_history"
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().put("\$title", "recharge_history")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().window.makeStatusBarTransparent(true)
        val binding = binding as PaymentListBinding

        binding.toolbar.title = getString(R.string.account_center_recharge_log_group)

        binding.paymentList.setHasFixedSize(true)
        binding.paymentList.layoutManager = LinearLayoutManager(requireContext())
        binding.paymentList.adapter = mAdapter

        // With the indicator off, a first non-empty result is appended via addData. An empty one
        // still shows the empty state, because the adapter holds no rows.
        binding.paymentRefresh.isRefreshing = false

        mStateHelper = DefaultStateHelper(binding.paymentState).apply {
            bindLifecycle(viewLifecycleOwner)

            showEmptyState(
                R.drawable.img_list_empty_state,
                getString(R.string.there_is_nothing)
            )

            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                {
                    // Setting the flag before the request makes the Loading and Success branches
                    // treat this retry as a refresh, so old rows are replaced.
                    binding.paymentRefresh.isRefreshing = true
                    mViewModel.requestPaymentList(0)
                }
            )
        }

        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        mAdapter.bindToRecyclerView(binding.paymentList)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setEnableLoadMore(true)
        mAdapter.setOnLoadMoreListener(
            {
                // The offset is the number of rows already loaded, so 20 shown rows request from
                // offset 20.
                mViewModel.requestPaymentList(mAdapter.data.size)
            },
            binding.paymentList
        )

        binding.paymentRefresh.setScollUpChild(binding.paymentList)
        binding.paymentRefresh.setOnRefreshListener {
            mViewModel.requestPaymentList(0)
        }

        // The view may have been replaced since subscribing, so the binding is read on every emission.
        val payLog = mViewModel.paymentListSubject.hide()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext {
                when (it.state) {
                    ResourceState.Loading -> {
                        // The loading view appears only for a refresh; load-more keeps the list
                        // visible.
                        if ((this.binding as PaymentListBinding).paymentRefresh.isRefreshing) {
                            mStateHelper.showLoading()
                        }
                    }
                    ResourceState.Success -> {
                        val result = it.data

                        if (result != null) {
                            mAdapter.loadMoreComplete()

                            // An empty refreshed page, or one with no rows, means there are no
                            // records. With rows already shown, it means the end of paging.
                            if (result.isEmpty()) {
                                if (mAdapter.data.size == 0 || (this.binding as PaymentListBinding).paymentRefresh.isRefreshing) {
                                    mAdapter.setNewData(result)
                                    mStateHelper.showEmpty()
                                } else {
                                    mStateHelper.showContent()
                                    mAdapter.loadMoreEnd()
                                }

                            } else {
                                mStateHelper.showContent()

                                // A refresh replaces the rows; otherwise the page is appended
                                // after the current ones.
                                if ((this.binding as PaymentListBinding).paymentRefresh.isRefreshing) {
                                    mAdapter.setNewData(result)

                                } else {
                                    mAdapter.addData(result)
                                }
                            }
                        } else {
                            // A null payload is treated as the end of paging.
                            mAdapter.loadMoreEnd()
                        }

                        (this.binding as PaymentListBinding).paymentRefresh.isRefreshing = false
                    }
                    is ResourceState.Error -> {
                        // The error's message and code are turned into display text and shown in
                        // the error view, and the pending load-more is marked as failed.
                        val errorMsg = ErrorMessages.of(requireContext(), it.state.message, it.state.code)
                        mStateHelper.showErrorDesc(errorMsg)
                        mStateHelper.showError()
                        mAdapter.loadMoreFail()
                        (this.binding as PaymentListBinding).paymentRefresh.isRefreshing = false
                    }
                    else -> {}
                }
            }
            .subscribe()
        // Tracked in disposables, so this subscription can be disposed together with the
        // fragment's other subscriptions.
        disposables.add(payLog)

    }
}
