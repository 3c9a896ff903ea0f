/*
 * Handles clicks for many screens with one View.OnClickListener that switches on the integer
 * action, casts target to the type that code expects, and calls one thing on it: open or dismiss a
 * dialog, finish or go back from an activity, call a stored callback, or reload view-model data.
 * Most branches then report the click through SensorsDataAutoTrackHelper at the end of onClick.
 * Branches 6, 22, 23 and the else branch return early and skip that report. If an action is paired
 * with a target of another type, the cast throws ClassCastException.
 */
package app.framework.common.ui.bookdetail

import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.epoxy_models.DetailCopyRightItem
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.help.FeedBackActivity
import app.framework.common.ui.home.epoxy_models.BookListSmallItem
import app.framework.common.ui.library.dialog.LibraryDeleteDialog
import app.framework.common.ui.library.dialog.RecommendDialogSixItem
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.payment.epoxy_models.PaymentFuelBagSkuItem
import app.framework.common.ui.payment.premium.PremiumListFragment
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem
import app.framework.common.ui.rewards.epoxy.MissionAdsGroupItem
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.share.ShareDialogFragment
import app.framework.common.view.actiondialog.ActionDialogType1
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.util.ShareHelper
import group.deny.snsauth.AuthType

/**
 * Click listener shared by several screens; [action] selects what is done with [target].
 */
class BookDetailClickListener(
    val target: Any,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val dialog = target as BookInfringementReportDialog
                val reportDialog = BookReportDialog()
                val bundle = Bundle()
                bundle.putBoolean("is_report_chapter", false)
                reportDialog.arguments = bundle
                reportDialog.onReasonSelected = { dialog.onReasonChanged?.invoke(it) }
                // Showing before dismissing keeps the fragment manager reachable; a null tag means
                // the report dialog is not looked up later by tag.
                reportDialog.show(dialog.parentFragmentManager, null)
                dialog.dismiss()
            }
            1 -> (target as DetailCopyRightItem).listenerReport?.invoke()
            2 -> ActivityCompat.finishAfterTransition((target as CommentFragment).requireActivity())
            3 -> (target as CommentReportDialog).dismiss()
            4 -> {
                SearchActivity.Starter.start(
                    (target as DiscoverFragment).requireContext(),
                )
                // The search event goes to both trackers only after the search screen has been
                // started, with position set to featured.
                ExternalEventTracker.mFbLogger.logEvent("fb_mobile_search", bundleOf("position" to "featured"))
                ExternalEventTracker.mAnalytics.searchFeatured()
            }

            5 -> (target as GenreMoreFragment).mViewModel.requestGenreList()
            6 -> {
                // Tracks the click itself.
                (target as FeedBackActivity).mBinding.feedbackAction.callOnClick()
                // Returning here skips the trackViewOnClick call at the end of onClick for this
                // branch.
                return
            }
            7 -> (target as BookListSmallItem).let { it: BookListSmallItem ->
                it.listener?.invoke(it.book, it.recommend, it.recommend.posId.toString(), it.sensorData)
            }

            8 -> (target as LibraryDeleteDialog).dismiss()
            9 -> (target as RecommendDialogSixItem).let {
                it.listener?.invoke(
                    v!!,
                    it.book,
                    it.recommend,
                    it.sensorData,
                )
            }

            10 -> (target as LoginEmailFragment).requireActivity().onBackPressed()
            11 -> (target as PaymentDialogFragment).run {
                val model = viewModel
                val disposable = model.channelSubscriber
                // A null channelSubscriber is skipped; only an existing one is passed to disposables
                // before the channel reloads.
                if (disposable != null) {
                    model.disposables.remove(disposable)
                }
                model.requestPaymentChannels()
            }

            // The clicked view is forwarded unchanged to the item's own listener; nothing happens
            // if that listener is null.
            12 -> (target as PaymentFuelBagSkuItem).listener?.onClick(v)
            13 -> ActivityCompat.finishAfterTransition((target as PremiumListFragment).requireActivity())
            14 -> (target as ProfileFragment).run {
                activity?.onBackPressed()
            }

            15 -> ActivityCompat.finishAfterTransition((target as RankingFragment).requireActivity())
            16 -> (target as EndBookGiftShareItem).run {
                onItemSelected?.invoke(19)
            }

            17 -> (target as MissionAdsGroupItem).let {
                it.listener?.invoke(it.list)
            }

            18 -> {
                val activity = (target as SearchResultFragment).requireActivity()
                // If the hosting activity is not a SearchActivity, the click does nothing.
                if (activity is SearchActivity) activity.clearFocusAndReset()
            }
            19 -> (target as AccountSettingFragment).run {
                // binding!! throws if the binding is already null. A checked switch opens the
                // unbind dialog; an unchecked one starts the Google sign-in.
                if (binding!!.googleSwitch.isChecked) {
                    showUnbindDialog("google")
                } else {
                    val apply = loadingDialog
                    val message = getString(R.string.account_linking)
                    // The message is set before the loading dialog is shown, so the dialog first
                    // appears with the account-linking text.
                    apply.setMessage(message)
                    loadingDialog.show()
                    authManager.signInWith(AuthType.AUTH_TYPE_GOOGLE)
                }
            }

            20 -> (target as ShareDialogFragment).run {
                // The dialog is dismissed first; title, desc, imgUrl and link are still read from
                // this fragment afterwards and passed to ShareHelper.
                dismiss()
                ShareHelper.shareText(requireContext(), title, desc, imgUrl, link)
            }
            21 -> (target as ActionDialogType1).run {
                dismiss()
                // The cancel listener gets the original clicked view, after the dialog has already
                // been dismissed.
                cancelListener?.onClick(v)
            }
            22 -> {
                com.applovin.impl.adview.activity.b.a_2.f(target as com.applovin.impl.adview.activity.b.a_2, v)
                // Returns early, so this click is not reported through trackViewOnClick.
                return
            }
            23 -> {
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.d(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a,
                    v,
                )
                return
            }

            else -> {
                (target as MaxNativeAd).performClick()
                return
            }
        }
        // Only branches that do not return early get here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
