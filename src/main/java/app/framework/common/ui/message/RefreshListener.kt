/*
 * Handles pull-to-refresh: in edit mode it only stops the spinner; otherwise it drops pending
 * requests and reloads the list.
 */
package app.framework.common.ui.message

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class RefreshListener(private val fragment: NotificationFragment) :
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        if (fragment.editMode) {
            fragment.mBinding.messageListRefresh.isRefreshing = false
        } else {
            fragment.viewModel.apply {
                // Clearing first disposes any in-flight load-more request, so its result cannot
                // arrive after the fresh list.
                disposables.clear()
                requestMessageList(false)
            }
        }
    }
}
