/*
 * Handles a report link picked in the infringement report dialog. When a cached user exists, it
 * dismisses the fragment's report dialog and opens the URL through the router, tagged with the
 * details source. Otherwise it opens the login screen.
 */
package app.framework.common.ui.bookdetail

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.login.LoginActivity
import navigation.UrlRouter

class LoginGatedReportAction(val fragment: BookDetailFragment, private val dialog: BookInfringementReportDialog) : Function1<String, Unit> {
    override fun invoke(reportUrl: String) {
        if (RepositoryProvider.hasCachedUser()) {
            fragment.reportDialog?.dismiss()
            UrlRouter.openUrlWithSource(dialog.requireContext(), reportUrl, FROM_ROUTER_SOURCE_BOOK_DETAIL)
        } else {
            LoginActivity.LoginNavigator.start(dialog.requireContext())
        }
    }

    companion object {
        private const val FROM_ROUTER_SOURCE_BOOK_DETAIL = "details"
    }
}
