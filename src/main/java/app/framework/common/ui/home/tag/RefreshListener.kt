/*
 * Serves as the swipe-to-refresh callback for two screens and picks its behaviour from the
 * constructor type. It casts the owner fragment to match that type, so a mismatched pair throws
 * ClassCastException on the first pull.
 */
package app.framework.common.ui.home.tag

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.framework.common.BaseBindingFragment2
import app.framework.common.ui.web.ExternalWebFragment
import group.deny.app.analytics.ExternalEventTracker

/** Type 0 reloads the tag book list; any other type reloads the external web page. */
class RefreshListener(private val owner: BaseBindingFragment2<*>, private val type: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        when (type) {
            0 -> {
                val fragment = owner as TagBookListFragment
                // Paging is turned back on so that load-more can run again after the list is
                // replaced.
                fragment.loadMoreListener.setHasMoreData(true)
                fragment.viewModel.apply {
                    // With page set to 0, requestSearchResult first emits IdleState and then
                    // fetches from the first page.
                    page = 0
                    requestSearchResult()
                }
                ExternalEventTracker.trackSearch()
            }
            else -> {
                val fragment = owner as ExternalWebFragment
                fragment.mBinding.webProgress.progress = 0
                fragment.mBinding.webProgress.visibility = View.VISIBLE
                fragment.mBinding.webView.reload()
                // The spinner is hidden at once, and webProgress, reset to 0 and shown above,
                // takes its place as the indicator.
                fragment.mBinding.webRefreshLayout.isRefreshing = false
            }
        }
    }
}
