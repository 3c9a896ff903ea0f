/*
 * Shows the user's avatar, name and check-in red dot on the mine screen, but only when the
 * repository reports at least one stored user. Otherwise the views keep whatever they showed
 * before.
 */
package app.framework.common.ui.mine

import androidx.core.view.isVisible
import app.framework.common.injection.RepositoryProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fingerread.app.R
import app.model.User

// 设置用户数据
internal class SetUpUserHandler(private val fragment: MineFragment) : (User) -> Unit {
    override fun invoke(userInfo: User) {
        with(fragment) {
            val loggedIn = mViewModel.run {
                RepositoryProvider.getUserCount() > 0
            }
            if (loggedIn) {
                Glide.with(this)
                    .load(userInfo.avatar)
                    .apply(RequestOptions.placeholderOf(R.drawable.ic_user_default)
                        .error(R.drawable.ic_user_default)
                        .centerCrop()
                        .dontAnimate())
                    .into(mBinding.avatar)
                // The nickname shows only for a positive id with userIdentity 2; for example, id 5
                // with identity 1 gets the welcome string.
                val nickTxt =
                    if (userInfo.id > 0 && userInfo.userIdentity == 2) userInfo.nick
                    else getString(R.string.mine_welcome)
                mBinding.userName.text = nickTxt
                // 签到状态
                isSubscribed = userInfo.checkIn
                // The dot reads showTaskRedDot, which UserNotificationHandler sets: a checked-in
                // user with no pending task dot hides it, while an unchecked user always sees it.
                mBinding.earnRewardsRedDot.isVisible = showTaskRedDot || isSubscribed.not()
            }
        }
    }
}
