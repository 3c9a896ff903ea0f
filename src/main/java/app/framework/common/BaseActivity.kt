/*
 * Base activity that routes the back key through an action-dialog delegate fragment and may start
 * a daily VIP rewards job each time it starts. onKeyDown turns the back key into onBackPressed,
 * which first lets tryDismissActionDialog consume the press and falls back to the default
 * behaviour only when that returns false. onStart reads a per-user timestamp from the cache store.
 * For a cached user whose timestamp is 0 or falls on another day, it enqueues unique work and
 * watches the result to show a rewards dialog. The companion also opens the login screen in place
 * of an action when no user is cached.
 */
package app.framework.common

import android.content.Intent
import android.view.KeyEvent
import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.rewards.RewardsDialogFragment
import group.deny.app.data.worker.WorkScheduler
import z8.DateUtils2
import app.useraction.UserActionPopActionDetail

abstract class BaseActivity : BaseConfigActivity() {
    /**
     * Because this is lazy, the lookup by tag runs on first use, and its result, including null,
     * is kept from then on.
     */
    val actionDialogDelegate = lazy {
        supportFragmentManager.findFragmentByTag("ActionDialogDelegateFragment")
    }

    override fun onBackPressed() {
        if (!tryDismissActionDialog(this)) {
            super.onBackPressed()
        }
    }

    final override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            onBackPressed()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    final override fun onStart() {
        super.onStart()
        val store = RepositoryProvider.getRankRepository().coreStore
        // The key joins a fixed prefix with the user id, so each user has their own timestamp; 0
        // is treated as no earlier fetch.
        val lastGotVipRewardsTime =
            store.cacheStore.getLong("last_got_vip_rewards_time:" + store.userId)
        val now = System.currentTimeMillis()
        //非游客模式 且是当天第一次拉取数据
        if (RepositoryProvider.hasCachedUser() && (
                    lastGotVipRewardsTime == 0L || !DateUtils2.isSameDay(
                        lastGotVipRewardsTime, now))) {
            val rewardsWorker = WorkScheduler.buildWorkRequest(WORKER_TAG, null)
            // REPLACE means a new start cancels any pending work under the same name and runs this
            // request instead.
            WorkScheduler.workManager
                .beginUniqueWork(WORKER_TAG, ExistingWorkPolicy.REPLACE, rewardsWorker as OneTimeWorkRequest).enqueue()
            val rewardsWorkInfo = WorkScheduler.workManager.getWorkInfoByIdLiveData(rewardsWorker.id)
            rewardsWorkInfo.observe(this, Observer<WorkInfo?> { workInfo ->
                if (workInfo != null && workInfo.state == WorkInfo.State.SUCCEEDED) {
                    // The output is a comma-separated string; for "3,5,x" the dialog gets "3" and
                    // "5", while fewer than three parts or a first part of "0" shows nothing.
                    val day = workInfo.outputData.getString("OUTPUT_STR")
                    day?.split(",")?.let { days ->
                        //弹出VIP奖励弹框
                        if (days.size > 2 && "0" != days[0]) {
                            val dialog = RewardsDialogFragment(days[0], days[1])
                            dialog.show(supportFragmentManager, "VipRewardsDialog")
                        }
                    }
                }
            })
        }
    }

    //监听请求返回的数据
    class PageResult(val page:String,val map:Map<String, UserActionPopActionDetail>)

    companion object {
        private const val WORKER_TAG = "GetVipDailyRewardsWorkerFox"
        /**
         * Returns true when the back press was consumed by the delegate fragment, and false when
         * no such fragment is found.
         */
        fun tryDismissActionDialog(activity: BaseActivity, isFree: Boolean = false,
                                   exitFirst: Boolean = false,
                                   useTrigger: Boolean = false,
                                   forceDismiss: Boolean = false ): Boolean {
            val fragment = activity.actionDialogDelegate.value ?: return false
            return when (fragment) {
                is ActionDialogDelegateFragment -> {
                    // With useTrigger, the page's pop detail is looked up and handleTrigger runs
                    // first with an exit URI chosen by isFree; handleExit then runs only if the
                    // trigger did not dismiss, because || short-circuits.
                    if (useTrigger) {
                        var needDismiss = false
                        val page = fragment.page
                        val popAction = fragment.getApp().idHelper
                        val pops = popAction?.pops
                        val popActionDetail = if (pops != null) {
                            pops[page]
                        } else null
                        if (page.isNotEmpty() && popAction != null && popActionDetail != null) {
                            val showUri = if (isFree) "exit_from_free" else "exit_from_vip"
                            needDismiss = fragment.handleTrigger(page, popActionDetail, showUri)
                        }
                        if (needDismiss || fragment.handleExit(exitFirst, forceDismiss)) {
                            true
                        } else false
                    } else {
                        fragment.handleExit(exitFirst, forceDismiss)
                    }
                }
                else -> false
            }
        }

        /**
         * Inline, so the starter lambda runs in the caller's context; without a cached user, the
         * login screen opens and starter is never called.
         */
        inline fun runIfLoggedIn(activity: BaseActivity, starter: () -> Unit) {
            if (RepositoryProvider.hasCachedUser()) {
                starter()
            } else {
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
    }
}
