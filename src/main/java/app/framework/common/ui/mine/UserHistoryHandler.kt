/*
 * Shows the login-method icon and formatted user id from the first history entry, only when at
 * least one user is stored.
 */
package app.framework.common.ui.mine

import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import app.model.User

internal class UserHistoryHandler(private val owner: MineFragment) : (List<User>) -> Unit {
    override fun invoke(histories: List<User>) {
        with(owner) {
            val loggedIn = RepositoryProvider.getUserCount() > 0
            if (loggedIn) {
                // lastLoginType is used directly as an index into menuIcons.
                mBinding.loginMethodBg.setImageResource(menuIcons[histories[0].lastLoginType])
                mBinding.userId.text = getString(R.string.mine_user_id)
                    .format(histories[0].id)
            }
        }
    }
}
