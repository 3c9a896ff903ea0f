/*
 * Swipe-to-refresh handler shared by two fragments and picked by type: 0 means target is an
 * ExclusiveFragment, any other value a PaymentLogFragment, and a mismatched pair throws
 * ClassCastException at the cast.
 */
package app.framework.common.ui.exclusive

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.payment.log.PaymentLogFragment
import app.framework.common.ui.payment.log.PaymentLogViewModel

class ExclusiveRefreshListener(val target: BaseBindingFragment2<*>, val type: Int) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        when (type) {
            0 -> {
                val target = target as ExclusiveFragment
                target.binding.refreshLayout.isRefreshing = true
                target.loadMoreListener.setHasMoreData(true)
                target.exclusiveController.refreshData()
                val viewModel = target.viewModel
                // Clearing the view model's disposables first drops any in-flight home request, so
                // its late result cannot arrive after the fresh one.
                viewModel.onCleared()
                viewModel.requestHomeData(true)
            }

            else -> {
                val target = target as PaymentLogFragment
                val viewMode = target.mViewModel as PaymentLogViewModel
                viewMode.disposables.clear()
                viewMode.requestPaymentList(0)
            }
        }
    }


}
