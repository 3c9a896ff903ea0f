/*
 * Routes many kinds of UI and library callbacks through one class, casting target to the type each
 * callback works on. Three methods also branch on kind, and each uses it to pick a target type:
 * onActivityResult (0 or other), onItemChildClick (3 or other) and onLoadMoreRequested (4, 7 or
 * other). The remaining methods ignore kind and always use the same cast. A target that does not
 * match the chosen branch throws ClassCastException. The listener keeps no state of its own; any
 * state changes are made on the target fragment.
 */
package app.framework.common

import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import app.framework.common.ui.bookdetail.FolderTextView
import app.framework.common.ui.exchange.ExchangeFragment
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment
import app.framework.common.ui.gift.giftwall.GiftWallFragment
import app.framework.common.ui.gift.reward.RewardFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment

import device.ToastUtil

import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker

import navigation.UrlRouter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.fingerread.app.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.domain.model.ActOperation

import elritix.io.component.widget.BannerView

// One listener class for several callbacks; kind selects the callback an instance stands for.
class MultiActionListener(
    val target: Any,
    val kind: Int,
) :
    ActivityResultCallback<ActivityResult>, FolderTextView.OnFoldStateChangeListener, Toolbar.OnMenuItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener, BannerView.OnBannerListener,
    com.applovin.exoplayer2.l.p.a<Any>, com.applovin.exoplayer2.c.i.a<com.applovin.exoplayer2.c.i>,
    SynchronizationGuard.CriticalSection<Any?>, Continuation<CrashlyticsReportWithSessionId, Boolean> {
    override fun execute(): Any? {
        // Loads every active context from the target's b and passes each one, with 1, to the
        // target's c. If no contexts are found, nothing is scheduled.
        val initializer = target as q5.i_2
        for (context in initializer.b.loadActiveContexts()) {
            initializer.c.schedule(context, 1)
        }
        return null
    }

    override fun onFoldStateChanged(folded: Boolean) {
        (target as ImageView).isSelected = folded
    }

    override fun onActivityResult(result: ActivityResult) {
        // With kind 0, the result content is ignored and 1 is emitted to the VIP view model's
        // update subject. Any other kind forwards the result to the interstitial ad fragment
        // instead.
        when (kind) {
            0 -> {
                val fragment = target as AdBaseFragment<*>
                fragment.vipViewModel.updateSubject.onNext(1)
            }

            else -> {
                val fragment = target as group.deny.ad.interstitial.AdBaseFragment<*>
                // The fragment's stored state is used as the request code and then reset to -1
                // once the result has been delivered.
                fragment.onActivityResult(fragment.state, result.resultCode, result.data)
                fragment.state = -1
            }
        }
    }

    override fun onBannerClick(position: Int, data: Any?) {
        val fragment = target as LibraryFragment
        val router = UrlRouter
        val context = fragment.requireContext()
        val operation = data as ActOperation
        // When the router opens the banner's URL, the click is logged to both the Facebook logger
        // and the analytics tracker. When the router declines it, the login screen is opened with
        // source_page set to "library" instead.
        val handled = router.openUrlWithSource(context, operation.url, "library")
        if (handled) {
            val eventId = operation.id.toString()
            ExternalEventTracker.mFbLogger.logEvent(
                "event_banner_click",
                bundleOf("position" to "18", "event_id" to eventId)
            )
            AnalyticsTracker.trackBannerClick(
                operation.id.toString(),
                operation.popPosition.toString(),
                operation.eventId,
                operation.groupId.toString()
            )
        } else {
            val intent = LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
            intent.putExtra("source_page", "library")
            fragment.startActivity(intent)
        }
    }

    override fun invoke(p1: Any) {
        // Forwards the target and the received value unchanged to the static J. p1 must be a
        // com.applovin.exoplayer2.a.b or the cast throws.
        com.applovin.exoplayer2.a.a_2.J(
            target as com.applovin.exoplayer2.a.b.a,
            p1 as com.applovin.exoplayer2.a.b
        )
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (kind) {
            3 -> {
                val fragment = target as SubmitFeedBackFragment
                if (view?.id == R.id.item_feed_back_img_remove) {
                    // Only the remove button is handled; clicks on other child views in this
                    // branch do nothing. Example: with 4 entries shown, removing one leaves 3,
                    // which is below 4, so addItem is appended if it is missing and the list is
                    // back to 4. updateImgCount then runs.
                    fragment.viewImgAdapter.remove(position)
                    // Bring back the "add image" item once there is room again.
                    if (fragment.viewImgAdapter.itemCount < 4) {
                        val imgAdapter = fragment.viewImgAdapter
                        if (!imgAdapter.data.contains(imgAdapter.addItem)) {
                            imgAdapter.addData(imgAdapter.addItem)
                        }
                    }
                    fragment.updateImgCount()
                }
            }

            else -> {
                // The selection is stored on both the fragment and the adapter, and then the whole
                // list is redrawn. If the balance covers the item, the button reads send.
                // Otherwise, for example with currentAmount 50 against a value of 100, it reads
                // get coins and a low-balance toast is shown. The button is enabled in both cases.
                val fragment = target as RewardFragment
                fragment.selectedIndex = position
                fragment.adapter.selectedPosition = position
                fragment.adapter.notifyDataSetChanged()
                if (fragment.currentAmount >= fragment.rewardItems[position].value) {
                    // mBinding throws if this runs after the fragment's view is gone.
                    fragment.mBinding.dialogRewardCommit.text =
                        fragment.requireContext().getString(R.string.send_gift_dia)
                    fragment.mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                    fragment.mBinding.dialogRewardCommit.isEnabled = true
                } else {
                    fragment.mBinding.dialogRewardCommit.text =
                        fragment.requireContext().getString(R.string.get_coins_dia)
                    fragment.mBinding.dialogRewardCommit.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
                    ToastUtil.show(fragment.requireContext(), fragment.getString(R.string.insufficient_balance))
                    fragment.mBinding.dialogRewardCommit.isEnabled = true
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        when (kind) {
            4 -> {
                val fragment = target as GiftWallFragment
                // The count of items already loaded is passed as the offset, so with 20 gifts
                // shown the next page is requested from 20.
                fragment.viewModel.loadRewardList(fragment.adapter.data.size)
            }

            7 -> {
                val fragment = target as CommentFloatFragment
                // No offset is passed here; the comment view model decides what getAllComments
                // loads.
                fragment.mViewModel.getAllComments()
            }

            else -> {
                val fragment = target as BatchSubscribeLogFragment
                val data = fragment.mAdapter.data
                // As with the gift wall, the current size of the adapter data is the offset for
                // the next batch of subscribe detail entries.
                fragment.mViewModel.listBatchSubscribeDetail(data.size)
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as ExchangeFragment
        if (item.itemId == R.id.gp_menu_restore) {
            // The pending flag is set before restoreBills starts, so it is already true whenever
            // the restore result arrives. Every menu item returns true.
            fragment.restoreDialogPending = true
            fragment.restoreBillViewModel.restoreBills()
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }

    override fun releaseOutputBuffer(buffer: com.applovin.exoplayer2.c.i) {
        // Releases the buffer through the target's static a. The buffer must actually be a
        // com.applovin.exoplayer2.i.k or the cast throws.
        com.applovin.exoplayer2.i.c_2.a(
            target as com.applovin.exoplayer2.i.c_2,
            buffer as com.applovin.exoplayer2.i.k
        )
    }

    // Reports whether the report was sent; its file is deleted afterwards.
    override fun then(task: Task<CrashlyticsReportWithSessionId>): Boolean {
        // A successful task returns true whether or not deleting the report file succeeded. A
        // failed task returns false.
        return if (task.isSuccessful) {
            val result = task.result
            result.sessionId
            val file = result.reportFile
            if (file.delete()) {
                file.path
            } else {
                file.path
            }
            true
        } else {
            task.exception
            false
        }
    }
}
