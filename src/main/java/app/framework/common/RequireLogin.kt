package app.framework.common

import androidx.fragment.app.Fragment
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.login.LoginActivity

/**
 * Runs [action] when a user is stored; otherwise opens the login screen (for a result when
 * [requestCode] is given), telling it the [source] page, and [action] does not run.
 */
fun Fragment.requireLoginOf(requestCode: Int? = null, source: String? = null, action: () -> Unit) {
    if (RepositoryProvider.getUserCount() > 0) {
        action()
        return
    }
    val intent = LoginActivity.LoginNavigator.createIntent(requireContext()).apply {
        if (source != null) {
            putExtra("source_page", source)
        }
    }
    if (requestCode == null) {
        startActivity(intent)
    } else {
        startActivityForResult(intent, requestCode)
    }
}
