/*
 * Applies badge data to the mine screen's hint views: help-center text, the daily-task red dot,
 * the event-center dot and the message count with its icon animation. Each section changes only
 * when its part of the badge is non-null, so a null part leaves that view as it was.
 */
package app.framework.common.ui.mine

import android.view.View
import androidx.core.view.isVisible
import app.model.UserBadge

/**
 * 消息提示数据请求
 */
internal class UserNotificationHandler(private val owner: MineFragment) : (UserBadge) -> Unit {
    override fun invoke(currentValue: UserBadge) {
        with(owner) {
            // 帮助与反馈
            currentValue.feedback?.let {
                mBinding.helpCenterText.isVisible = it.show
                if (it.show) {
                    mBinding.helpCenterText.visibility = View.VISIBLE
                    mBinding.helpCenterText.text = it.message
                } else {
                    mBinding.helpCenterText.visibility = View.GONE
                    mBinding.helpCenterText.text = ""
                }
            }

            // 每日任务
            currentValue.taskDaily?.let {
                // Here showTaskRedDot can only be turned on, never off, and SetUpUserHandler reads
                // it later.
                showTaskRedDot = if (it.show) {
                    true
                } else {
                    showTaskRedDot
                }
                // This uses the current show value rather than the stored flag, so an earlier true
                // flag does not keep the dot on here.
                mBinding.earnRewardsRedDot.isVisible = it.show || isSubscribed.not()
            }
            // 活动中心
            currentValue.eventCenter?.let {
                mBinding.activeCenterRedDot.isVisible = it.show
            }

            // 站内信
            currentValue.message?.let {
                if (it.show) {
                    val unreadNum = it.unreadNum
                    // Counts of 99 or more show "99+": 150 shows "99+", while 42 shows "42".
                    if (unreadNum >= 99) {
                        mBinding.messageText.text = "99+"
                    } else {
                        mBinding.messageText.text = unreadNum.toString()
                    }
                    mBinding.messageText.visibility = View.VISIBLE
                    // An idle icon starts its animation, while one already running is stopped and
                    // reset to its first frame.
                    if (mBinding.messageIcon.isAnimating.not()) {
                        mBinding.messageIcon.playAnimation()
                    } else {
                        mBinding.messageIcon.cancelAnimation()
                        mBinding.messageIcon.progress = 0f
                    }
                } else {
                    mBinding.messageText.visibility = View.GONE
                }
            }
        }
    }
}
