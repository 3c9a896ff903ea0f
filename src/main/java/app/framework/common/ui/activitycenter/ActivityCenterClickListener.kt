/*
 * Routes view clicks to many screens, dialogs and list items through one listener class, with an
 * integer chosen at construction deciding which branch runs. Each branch casts the stored target
 * to the type that branch expects, then triggers a reload, a callback, a dismissal or back
 * navigation on it. Most branches report the click to SensorsDataAutoTrackHelper after their
 * action has run. A target whose type does not match its action id is not caught at construction;
 * the cast throws ClassCastException on the first click.
 */
package app.framework.common.ui.activitycenter

import android.view.View

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import app.framework.common.ui.bookdetail.epoxy_models.DetailToVipItem
import app.framework.common.ui.dialog.AppUpdateDialog
import app.framework.common.ui.exchange.epoxy_models.ExchangeSkuItem
import app.framework.common.ui.genre.epoxy_models.GenreItem
import app.framework.common.ui.home.HomeFragment
import app.framework.common.ui.home.channel.ChannelRecommendFragment
import app.framework.common.ui.home.epoxy_models.BookChannelFreeItem
import app.framework.common.ui.home.more.HomeMoreFragment
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryMoreDialog
import app.framework.common.ui.message.NotificationFragment
import app.framework.common.ui.message.NotificationItem
import app.framework.common.ui.mine.RatingDialog
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.payment.log.PaymentLogFragment
import app.framework.common.ui.payment.premium.PremiumListFragment
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog
import app.framework.common.ui.rewards.epoxy.MissionDailyItem
import app.framework.common.ui.search.SearchBookByNameItem
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.web.Action
import app.framework.common.ui.web.MenuDialog
import app.framework.common.view.actiondialog.ActionDialogType2
import app.framework.common.widgets.StatusLayout

import com.applovin.impl.mediation.debugger.ui.a.e_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import group.deny.app.analytics.AnalyticsTracker

/**
 * Click listener shared by several screens; [actionId] selects which action runs on [target].
 */
class ActivityCenterClickListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {


    /**
     * Each `this.target as X` statement smart-casts the val target to X for the rest of its
     * branch, which is why later lines reach X's members without casting again.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                this.target as ActivityCenterFragment
                // The loading state is shown before requestNext so the screen reflects the reload
                // while it is pending.
                this.target.mStateHelper.showLoading()
                this.target.viewModel.requestNext("")
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                this.target as DetailToVipItem
                // The listener is nullable, so with none set the click does nothing except get
                // tracked.
                this.target.listener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                this.target as AppUpdateDialog
                (this.target.onPositive).invoke()
                if (this.target.shouldDismiss) {
                    this.target.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                this.target as ExchangeSkuItem
                // The item hands its own product to the callback, so the caller learns which
                // product was tapped without looking it up.
                this.target.listener?.invoke(this.target.product)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            4 -> {
                this.target as GenreItem
                this.target.listener?.invoke(this.target.genre)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            5 -> {
                this.target as HomeFragment
                this.target.mStateHelper.showLoading()
                // Paging is re-enabled before the reload so a feed that had reached its end can
                // load more pages again; pending requests are dropped before the request is sent.
                this.target.loadMoreListener.setHasMoreData(true)
                // onCleared is called directly on a view model that stays in use, and
                // requestHomeData(true) follows immediately on the same instance.
                this.target.homeViewModel.value.apply {
                    onCleared()
                    requestHomeData(true)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            6 -> {
                // Same reload pattern as the home feed, but pending requests are not dropped
                // before requestChannelRecommend.
                this.target as ChannelRecommendFragment
                this.target.mStateHelper.showLoading()
                this.target.loadMoreListener.setHasMoreData(true)
                (this.target.viewModel.value).requestChannelRecommend()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            7 -> {
                this.target as BookChannelFreeItem
                // Passes recommend.posName separately from recommend itself, alongside the book
                // and the item's sensorData.
                this.target.listener?.invoke(
                    this.target.book,
                    this.target.recommend,
                    this.target.recommend.posName,
                    this.target.sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            8 -> {
                this.target as HomeMoreFragment
                (this.target.mViewModel).requestMoreList()
                // The request is sent before the status layout switches to LOADING; binding!!
                // throws if the fragment's view has already been destroyed.
                this.target.binding!!.homeMoreState.setState(StatusLayout.State.LOADING, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            9 -> {
                this.target as LibraryBookInfoDialog
                // openDetailListener is called only when bookItem is non-null, but the dialog is
                // dismissed in either case.
                this.target.bookItem?.let(this.target.openDetailListener)
                this.target.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            10 -> {
                this.target as LibraryMoreDialog
                (this.target.openUnlockedAction).invoke()
                (this.target).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            11 -> {
                this.target as NotificationFragment
                this.target.stateHelper.showLoading()
                this.target.viewModel.apply {
                    // Disposing the subscriptions held in disposables stops earlier requests from
                    // delivering results over the reloaded list.
                    disposables.clear()
                    requestMessageList(false)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            12 -> {
                this.target as NotificationItem
                (this.target.deleteListener)?.invoke(this.target.message!!.id)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            // Forwards the click to the suggesting view so its own listener runs; this branch
            // itself does not call the tracking helper.
            13 -> (this.target as RatingDialog).binding.suggesting.callOnClick()
            14 -> {
                this.target as PaymentFragment
                // activity is null once the fragment is detached, in which case nothing happens
                // apart from tracking.
                this.target.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            15 -> {
                this.target as PaymentLogFragment
                this.target.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            16 -> {
                this.target as PremiumListFragment
                this.target.stateHelper.showLoading()
                this.target.viewModel.apply {
                    // Same clear-then-reload sequence as the notification list, with the loading
                    // state shown first.
                    disposables.clear()
                    requestPremiumList(0)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            17 -> {
                this.target as ProfileFragment
                (this.target.cropLauncher).launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            18 -> {
                this.target as RankingFragment
                // Reloads the tab list for the fragment's current mSection.
                this.target.mViewModel.requestRankingTabList(this.target.mSection)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            19 -> {
                this.target as CommentsListDialog
                this.target.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            20 -> {
                this.target as MissionDailyItem
                this.target.dailyListener?.invoke(this.target.daily)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            21 -> {
                this.target as SearchBookByNameItem
                (this.target.clickListener)?.invoke(this.target.book)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            22 -> {
                this.target as AccountSettingFragment
                this.target.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            23 -> {
                this.target as BindEmailOrForgotPwdFragment
                // The code is requested and the resend countdown starts together, whatever the
                // outcome of the send.
                this.target.mViewModel.sendBindEmailCode(this.target.email, this.target.type)
                this.target.resendTimer.start()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            24 -> {
                this.target as ChangeEmailFragment
                this.target.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            25 -> {
                this.target as ResetPwdFragment
                // Mirrors the bind-email branch but passes resetType, so both screens share
                // sendBindEmailCode.
                this.target.mViewModel.sendBindEmailCode(this.target.email, this.target.resetType)
                this.target.resendTimer.start()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            26 -> {
                this.target as MenuDialog
                (this.target.onActionSelected)?.invoke(Action.REFRESH)
                (this.target).dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            27 -> {
                this.target as ActionDialogType2
                // The dialog's own click handling runs first; tracking follows only when detail is
                // present, with the literal "2" as its second argument.
                target.performClick(view)
                (this.target.detail)?.let {
                    AnalyticsTracker.trackPopupClick(it.id.toString(), "2", it.popPosition, it.eventId, it.groupId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> e_2.a(this.target as e_2, view)
        }
    }
}
