/*
 * Routes clicks from many unrelated screens through a single View.OnClickListener. The constructor
 * pairs a target object with an integer kind, and onClick casts the target to the type that kind
 * expects before running that screen's action. If a kind is paired with the wrong target type, the
 * cast fails with ClassCastException when the view is clicked, not when the listener is built.
 * Most cases then fall through to a shared analytics call that records the click. Cases that
 * return early skip that call, and any kind outside 0 to 27 goes to the else branch.
 */
package app.framework.common.ui.bookdetail

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.dialog.NoticeTipsDialog
import app.framework.common.ui.exchange.CloseAdDialog
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.gift.giftwall.GiftWallFragment
import app.framework.common.ui.help.FeedBackActivity
import app.framework.common.ui.home.epoxy_models.BookListLiteItem
import app.framework.common.ui.home.more.BookMoreListItem
import app.framework.common.ui.home.recommend.SubRecommendFragment
import app.framework.common.ui.library.dialog.LibraryDeleteDialog
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.message.NotificationFragment
import app.framework.common.ui.payment.epoxy_models.PaymentDialogFooter
import com.yalantis.ucrop.UCropActivity as ImageUCopActivity
import app.framework.common.ui.ranking.epoxy_models.BookRankingTitleItem
import app.framework.common.ui.reader.BatchSubscribeFragment
import app.framework.common.ui.reader.ReaderSettingView
import app.framework.common.ui.reader.SubscribeDialog
import app.framework.common.ui.reader.end.epoxy_model.EndBookGiftShareItem
import app.framework.common.ui.rewards.epoxy.MissionAdItem
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.settings.SettingsFragment
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.share.ShareDialogFragment
import app.framework.common.ui.share.ShareImageTarget
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment
import app.framework.common.ui.wallet.WalletFragment
import app.framework.common.ui.web.ExternalWebActivity
import app.framework.common.ui.web.ExternalWebFragment
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import imageloader.ImageLoader
import group.deny.app.analytics.AnalyticsTracker
import group.deny.snsauth.AuthType
import app.ui.binding.AccountLinkBinding
import app.ui.binding.LibraryDeleteDialogBinding2
import app.ui.binding.WebViewBinding

/** Shared click listener for several screens; [kind] selects the action run on [target]. */
class ClickActionListener(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Cases that end in return skip the trackViewOnClick call at the bottom. Cases 1, 6, 11 and 15
     * instead forward the click to another view through callOnClick, so that view's own listener
     * runs.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val defSelected = BookInfringementReportDialog.DEFAULT_INT
                (target as BookInfringementReportDialog).dismiss()
            }
            1 -> {
                (target as BookIndexFragment).mBinding.downloadBook.callOnClick()
                return
            }
            2 -> {
                val initialState = NoticeTipsDialog.INITIAL_STATE
                (target as NoticeTipsDialog).dismiss()
                // Builds an intent that opens this app's notification settings. From API 26 the
                // public Settings action and package extra are used with FLAG_ACTIVITY_NEW_TASK.
                // Older releases use the plain string action with app_package and app_uid extras
                // and no extra flag.
                Intent().apply {
                    // android 8.0引导
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, target.context?.packageName)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    } else {
                        action = "android.settings.APP_NOTIFICATION_SETTINGS"
                        putExtra("app_package", target.context?.packageName)
                        putExtra("app_uid", target.context?.applicationInfo?.uid)
                    }
                    target.startActivity(this)
                }
            }
            3 -> {
                (target as CloseAdDialog).dismiss()
            }
            4 -> {
                val firstPage = UserFeedBackFragment.FIRST_PAGE
                (target as UserFeedBackFragment).stateHelper.showLoading()
                // The loading state is shown before page 0 is requested again, so the feed list
                // reloads from its start.
                target.viewModel.requestFeedList(0)
            }
            5 -> {
                val firstPage = GiftWallFragment.FIRST_PAGE
                // Finishes the host activity and runs its exit transition if one is set.
                // requireActivity throws if the fragment is not attached.
                ActivityCompat.finishAfterTransition((target as GiftWallFragment).requireActivity())
            }
            6 -> {
                (target as FeedBackActivity).mBinding.feedbackActionMine.callOnClick()
                return
            }
            7 -> {
                val defaultValue = BookListLiteItem.DEFAULT_VALUE
                val listener = (target as BookListLiteItem).listener
                // The listener is nullable, so when it is unset the click is only tracked.
                // Otherwise it receives the item's book, its recommend value, the literal
                // "bookcell" and the sensor data.
                listener?.invoke(
                    target.book,
                    target.recommend,
                    "bookcell",
                    target.sensorData
                )
            }
            8 -> {
                val listener = (target as BookMoreListItem).listener
                listener?.invoke(target.book, target.sensorData)
            }
            9 -> {
                val defaultId = SubRecommendFragment.defaultId
                ActivityCompat.finishAfterTransition((target as SubRecommendFragment).requireActivity())
            }
            10 -> {
                val defaultValue = LibraryDeleteDialog.DEFAULT_VALUE_HOLDER
                ((target as LibraryDeleteDialog).binding!! as LibraryDeleteDialogBinding2).checkBox.apply {
                    isChecked = !isChecked
                }
            }
            11 -> {
                (target as LoginFragment).mBinding.emailLayout.callOnClick()
                return
            }
            12 -> {
                (target as NotificationFragment).resultLauncher?.launch(
                    (target.newIntent(5))
                )
            }
            13 -> {
                val defaultCode = PaymentDialogFooter.DEFAULT_CODE
                (target as PaymentDialogFooter).listener?.invoke()
            }
            14 -> {
                // Kind 14 accepts any Activity as its target and finishes it, with an exit
                // transition where the platform supports one.
                ActivityCompat.finishAfterTransition(target as android.app.Activity)
            }
            15 -> {
                (target as BookRankingTitleItem).binding.rankingRightLayout.callOnClick()
                return
            }
            16 -> {
                // Handling is delegated to a companion function that also receives the clicked
                // view. Its return skips tracking here.
                BatchSubscribeFragment.handleUnlockClick(target as BatchSubscribeFragment, v)
                return
            }
            17 -> {
                (target as ReaderSettingView).menuListener?.onCommentsClicked()
            }
            18 -> {
                (target as SubscribeDialog).showDedicatedTips()
                return
            }
            19 -> {
                (target as EndBookGiftShareItem).onItemSelected?.invoke(18)
            }
            20 -> {
                val defaultIndex = MissionAdItem.DEFAULT_INDEX
                // The ad listener runs only while the ad's state is 1 or 2. For any other state
                // the click is only tracked.
                if ((target as MissionAdItem).ad.state == 1 || target.ad.state == 2) {
                    target.adClickedListener?.invoke(target.ad)
                }
            }
            21 -> {
                val activity = (target as SearchResultFragment).requireActivity()
                // The reset happens only when the fragment is hosted by SearchActivity. In any
                // other activity the click does nothing beyond tracking.
                if (activity is SearchActivity) {
                    activity.clearFocusAndReset()
                }
            }
            22 -> {
                // open url
                val defaultIndex = SettingsFragment.DEFAULT_INDEX
                val requestCode = ExternalWebActivity.REQUEST_CODE
                // Opens a fixed web page in ExternalWebActivity using the fragment's context.
                // requireContext throws if the fragment is detached.
                ExternalWebActivity.Navigator.navigate(
                    (target as SettingsFragment).requireContext(),
                    "https://h5.app.example/v1/h5/common/privacyAgreement.html"
                )
            }
            23 -> {
                (target as AccountSettingFragment).run {
                    // The switch reflects whether Facebook is linked. When it is checked, the
                    // click offers to unbind. Otherwise it shows the loading dialog with the
                    // linking message and starts Facebook sign-in through authManager.
                    if ((binding!! as AccountLinkBinding).facebookSwitch.isChecked) {
                        showUnbindDialog("facebook")
                    } else {
                        loadingDialog.setMessage(getString(R.string.account_linking))
                        loadingDialog.show()
                        authManager.signInWith(AuthType.AUTH_TYPE_FACEBOOK)
                    }
                }
            }
            24 -> {
                val flag = ShareDialogFragment.NO_FLAG
                val link = (target as ShareDialogFragment).link
                val msg = target.title
                // isShare is true when link is null or empty. So the branch below runs only when a
                // link exists: it dismisses the dialog and shares the link with the title as quote
                // through ShareDialog in automatic mode.
                val isShare = link.isNullOrEmpty()
                if (!isShare) {
                    target.dismiss()
                    val url: String = link
                    // Title is empty when the argument is missing.
                    val title = msg
                    val content = ShareLinkContent.Builder()
                        .setQuote(title)
                        .setContentUrl(Uri.parse(url))
                        .build()
                    ShareDialog(target).show(content, ShareDialog.Mode.AUTOMATIC)
                    val uri = Uri.parse(link)
                    // The parsed link's path is compared as a string against one fixed page path.
                    if (uri.path.toString() == "//v1/h5/enjoy/novelcat_share_write.html") {
                        uri.getQueryParameter("author_user_id")
                        val sensorsApi = AnalyticsTracker.sensorsApi
                    }

                } else {
                    // With no link, an image URL takes priority. The dialog stays open behind the
                    // loading dialog while ImageLoader decodes the bitmap into a ShareImageTarget
                    // that holds this fragment.
                    val imageUrl = target.imgUrl
                    if (!imageUrl.isNullOrEmpty()) {
                        val imgurl = target.imgUrl!!
                        target.loadingDialog.show()
                        ImageLoader.with(target.requireContext())
                            .asBitmap()
                            .load(imgurl)
                            .into(ShareImageTarget(target))
                    } else {
                        // With neither a link nor an image URL, the dialog is dismissed and
                        // target.link is shared with the title, as in the first branch.
                        target.dismiss()
                        // Title is empty when the argument is missing.
                        val title = target.title
                        val imgUrl = target.link
                        val content = ShareLinkContent.Builder()
                            .setQuote(title)
                            .setContentUrl(Uri.parse(imgUrl))
                            .build()
                        ShareDialog(target).show(
                            content,
                            ShareDialog.Mode.AUTOMATIC
                        )
                    }
                }
            }
            25 -> {
                val defaultId = BatchSubscribeLogFragment.DEFAULT_ID
                (target as BatchSubscribeLogFragment).mStateHelper.showLoading()
                val viewModel = target.mViewModel
                // Page 0 is requested again; later page requests continue from the new first page.
                viewModel.listBatchSubscribeDetail(0)
            }
            26 -> {
                val defaultIndex = WalletFragment.defaultIndex
                (target as WalletFragment).requireActivity().onBackPressed()
            }
            27 -> {
                ((target as ExternalWebFragment).binding!! as WebViewBinding).webView.reload()
            }
            else -> {
                // Any unmatched kind casts the target to a and passes it with the clicked view to
                // a_2.a. A target of any other type fails the cast. The return skips tracking.
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.a(
                    target as com.applovin.impl.mediation.debugger.ui.testmode.a,
                    v
                )
                return
            }
        }
        // Only cases that do not return reach this point, and they report the clicked view to
        // Sensors Data auto-tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
