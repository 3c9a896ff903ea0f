/*
 * On pull-to-refresh, drops pending requests and reloads from offset 0; the fragment then replaces
 * the list.
 */
package app.framework.common.ui.subscribe.batchsubscribeLog

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SubscribeRefreshListener(private val fragment: BatchSubscribeLogFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.mViewModel.apply {
            disposables.clear()
            listBatchSubscribeDetail()
        }
    }
}
