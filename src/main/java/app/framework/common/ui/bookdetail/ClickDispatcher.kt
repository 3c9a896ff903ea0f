/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor pairs a target
 * object with an integer kind, and onClick casts target to the type that kind expects and runs
 * that screen's action. The pairing must match, because a target of the wrong type for its kind
 * throws ClassCastException only when the view is clicked. Kinds 0 through 17 finish by reporting
 * the click through SensorsDataAutoTrackHelper.trackViewOnClick, while 18, 19 and the fallback
 * branch do not. Any kind outside 0 to 19 lands in the HighlightBuilder branch.
 */
package app.framework.common.ui.bookdetail

import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.history.HistoryDeleteDialog
import app.framework.common.ui.home.epoxy_models.BookRankingSmallItem
import app.framework.common.ui.library.dialog.LibraryDeleteDialog
import app.framework.common.ui.library.dialog.RecommendDialogSixItem
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.payment.epoxy_models.PaymentSkuItem
import app.framework.common.ui.reader.ReaderFragment
import app.framework.common.ui.reader.ReaderSettingView
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem
import app.framework.common.ui.rewards.RewardsActivity
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.settings.account.UnbindConfirmDialog
import app.framework.common.ui.share.ShareDialogFragment
import app.framework.common.ui.web.ExternalWebFragment
import app.framework.common.view.actiondialog.BaseActionDialog
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.highlight.HighlightBuilder
import group.deny.snsauth.AuthType

/**
 * Shared click listener; [kind] selects which screen element [target] is and what the click does.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as BookDetailFragment
                // finishAfterTransition lets a shared-element return transition play before the
                // activity closes; requireActivity throws if the fragment is no longer attached.
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val fragment = target as BookIndexFragment
                fragment.viewModel.observerBook(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                val fragment = target as DiscoverFragment
                val context = fragment.requireContext()
                fragment.startActivity(RewardsActivity.LotteryIntentFactory.createIntent(context))
                // The rewards screen is started first, then the click is logged to two analytics
                // sinks.
                ExternalEventTracker.mFbLogger.logEvent("earn_reward_click", bundleOf("position" to " menu"))
                ExternalEventTracker.mAnalytics.earnRewardClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                val dialog = target as HistoryDeleteDialog
                // Inverts the checkbox's current state. mBinding is force-unwrapped, so a click
                // arriving after the binding is cleared throws NullPointerException.
                val binding = dialog.mBinding!!
                binding.checkBox.isChecked = !dialog.mBinding!!.checkBox.isChecked
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            4 -> {
                val item = target as BookRankingSmallItem
                // The listener is nullable; when none is set, the click only reaches tracking.
                item.listener?.invoke(item.book, item.recommend, item.sensorData)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            5 -> {
                val dialog = target as LibraryDeleteDialog
                // Reads the checkbox while the binding is still set and hands that boolean to the
                // callback, then closes the dialog.
                dialog.deleteCallback.invoke(dialog.mBinding!!.checkBox.isChecked)
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            6 -> {
                val item = target as RecommendDialogSixItem
                // Unlike kind 4, this listener also receives the clicked view.
                item.listener?.invoke(view, item.book, item.recommend, item.sensorData)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            7 -> {
                val fragment = target as LoginEmailFragment
                // The text is nullable, so an absent Editable is skipped; clear() empties the
                // email field in place.
                fragment.mBinding!!.editEmail.text?.clear()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            8 -> {
                val item = target as PaymentSkuItem
                item.listener?.invoke(item.product)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            9 -> {
                val fragment = target as ReaderFragment
                val guideLayout = fragment.mBinding!!.guideLayout
                guideLayout.visibility = View.GONE
                // Put the guide's animated views back to their initial state
                val guideBinding = guideLayout.binding
                // Translation 0, alpha 1 and scale 1 are the view defaults, so the next time the
                // guide appears each view starts from rest rather than from where its animation
                // stopped.
                val gestureView = guideBinding.finger
                gestureView.visibility = View.GONE
                gestureView.translationX = 0.0f
                gestureView.translationY = 0.0f
                gestureView.alpha = 1.0f
                gestureView.scaleX = 1.0f
                gestureView.scaleY = 1.0f
                val slideView = guideBinding.tipsContainer
                slideView.visibility = View.GONE
                slideView.translationY = 0.0f
                val pulseView = guideBinding.centerCircle
                pulseView.visibility = View.GONE
                pulseView.scaleY = 1.0f
                pulseView.scaleX = 1.0f
                pulseView.alpha = 1.0f
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            10 -> {
                val settingView = target as ReaderSettingView
                // Switches to the more-settings layout before notifying the menu listener, which
                // may be null.
                settingView.setMoreLayout(true)
                settingView.menuListener?.onSettingsClicked()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            11 -> {
                val item = target as EndBookGiftShareItem
                // Always passes the fixed value 20 to the selection callback; nothing happens if
                // the callback is unset.
                item.onItemSelected?.invoke(20)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            12 -> {
                val activity = target as SearchActivity
                activity.clearFocusAndReset()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            13 -> {
                val fragment = target as AccountSettingFragment
                // A checked switch opens the unbind dialog for "line". An unchecked one shows the
                // loading dialog with the account_linking text, then starts sign-in with
                // AuthType.AUTH_TYPE_LINE.
                if (fragment.mBinding!!.lineSwitch.isChecked) {
                    fragment.showUnbindDialog("line")
                } else {
                    fragment.loadingDialog.setMessage(fragment.getString(R.string.account_linking))
                    fragment.loadingDialog.show()
                    fragment.authManager.signInWith(AuthType.AUTH_TYPE_LINE)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            14 -> {
                val dialog = target as UnbindConfirmDialog
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            15 -> {
                val dialog = target as ShareDialogFragment
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            16 -> {
                val fragment = target as ExternalWebFragment
                // activity is nullable, so on a detached fragment the click only reaches tracking.
                fragment.activity?.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            17 -> {
                val dialog = target as BaseActionDialog
                // The dialog closes first. The popup click is reported only when detail is
                // present, with the id as a string and the constant "2" as the second argument.
                dialog.dismiss()
                val detail = dialog.detail
                if (detail != null) {
                    AnalyticsTracker.trackPopupClick(
                        detail.id.toString(),
                        "2",
                        detail.popPosition,
                        detail.eventId,
                        detail.groupId
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            18 -> {
                // Passes target and view to a static helper; this branch and the next report no
                // click tracking.
                com.applovin.impl.a.a.a_2.e(target as com.applovin.impl.a.a.a_2, view)
            }
            19 -> {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.c(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a,
                    view
                )
            }
            else -> {
                val impl = target as HighlightBuilder
                // The fallback treats target as a HighlightBuilder and closes it only when
                // dismissOnClick is set; otherwise the click is ignored.
                if (impl.dismissOnClick) {
                    impl.dismiss()
                }
            }
        }
    }
}
