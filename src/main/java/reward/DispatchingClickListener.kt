/*
 * Routes view clicks to screen-specific actions, with one shared listener class standing in for
 * many small lambdas. Each screen creates a DispatchingClickListener with itself as target and a
 * fixed type code. onClick casts the target to the class that code stands for and runs that
 * screen's action, such as dismissing, going back, reloading or forwarding to a callback.
 * Afterwards it reports the click to SensorsDataAutoTrackHelper. Types 1 and 24 return early and
 * skip that report.
 */
package reward

import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.UnlockBookDialog
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentItem
import app.framework.common.ui.bookdetail.index.BookIndexFragment
import app.framework.common.ui.dialog.NormalRulesDialog
import app.framework.common.ui.download.ChapterDownloadFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import app.framework.common.ui.feedback.submit.SubmitFeedBackActivity
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.genre.GenreFragment
import app.framework.common.ui.home.epoxy_models.TopicStreamerItem
import app.framework.common.ui.home.recommend.SubRecommendFragment
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.message.NotificationFragment
import app.framework.common.ui.payment.PaymentFragment
import app.framework.common.ui.payment.epoxy_models.PaymentBanner
import app.framework.common.ui.ranking.epoxy_models.BookRankingNewItem
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.rewards.dialog.CheckInSuccessDialog
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.search.result.SearchResultItem
import app.framework.common.ui.settings.SettingsFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment
import app.framework.common.ui.web.MenuDialog
import app.framework.common.view.actiondialog.ActionDialogType5
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import group.deny.snsauth.AuthType
import dialog.ConfirmDialog

/**
 * target must be an instance of the class matching type, or the cast in onClick throws
 * ClassCastException; for example, type 0 with a non-RewardSuccessDialog target fails at once.
 */
class DispatchingClickListener(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Codes 0 to 28 each have their own branch; every other value, including negatives and
        // codes above 28, falls into else and is treated as ActionDialogType5.
        when (type) {
            // RewardSuccessDialog
            0 -> (target as RewardSuccessDialog).dismiss()


            // UnlockBookDialog
            1 -> {
                (target as UnlockBookDialog).mBinding.unlockButton.performClick()
                // Returning here skips trackViewOnClick at the end, so this click is not reported
                // for the proxy view; performClick runs the unlock button's own listener instead.
                return
            }


            // DetailCommentItem
            2 -> (target as DetailCommentItem).apply {
                // When listener is null nothing happens, but the click is still tracked below.
                listener?.invoke(view, comment, index)
            }


            // BookIndexFragment
            3 -> (target as BookIndexFragment).apply {
                // finishAfterTransition lets a shared-element exit transition play when one is
                // set, rather than finishing the activity at once.
                ActivityCompat.finishAfterTransition(requireActivity())
            }


            // NormalRulesDialog
            4 -> (target as NormalRulesDialog).dismiss()


            // ChapterDownloadFragment
            5 -> (target as ChapterDownloadFragment).apply {
                // activity is nullable here, so a fragment that is detached when clicked does
                // nothing.
                activity?.onBackPressed()
            }


            // FeedBackDetailFragment
            6 -> (target as FeedBackDetailFragment).apply {
                // The loading state is shown before the request, so the screen leaves its error or
                // empty view at once while the list reloads.
                stateHelper.showLoading()
                viewModel.requestFeedList()
            }


            // UserFeedBackFragment
            7 -> (target as UserFeedBackFragment).apply {
                val context = requireContext()
                val intent = Intent(context, SubmitFeedBackActivity::class.java)
                // The result comes back to this fragment's onActivityResult with request code 100,
                // so that handler must check for the same code.
                startActivityForResult(intent, 100)
            }


            // GenreFragment
            8 -> (target as GenreFragment).apply {
                // Same retry pattern as type 6: show loading, then ask the view model for the list
                // again.
                mStateHelper.showLoading()
                mViewModel.requestGenreList()
            }


            // TopicStreamerItem
            9 -> (target as TopicStreamerItem).apply {
                listener?.invoke(posId, recommendBanner)
            }


            // SubRecommendFragment
            10 -> (target as SubRecommendFragment).apply {
                mStateHelper.showLoading()
                mViewModel.requestSubRecommend()
            }


            // LibraryBookInfoDialog
            11 -> (target as LibraryBookInfoDialog).apply {
                // bookItem may be null; in that case moveIntoListener is skipped, but apply
                // returns the dialog so dismiss still runs.
                bookItem?.let {
                    moveIntoListener(it)
                }
            }.dismiss()


            // LoginFragment
            12 -> (target as LoginFragment).apply {
                // The loading dialog is shown before sign-in starts; closing it is left to the
                // code that receives the auth result.
                loadingDialog.setMessage(getString(R.string.sign_in_signing))
                loadingDialog.show()
                authManager.signInWith(AuthType.AUTH_TYPE_LINE)
            }


            // NotificationFragment
            13 -> (target as NotificationFragment).apply {
                // With a null resultLauncher no intent is launched.
                resultLauncher?.launch(newIntent(3))
            }


            // PaymentFragment
            14 -> (target as PaymentFragment).apply {
                val model = viewModel
                // Any existing channelSubscriber is handed to model.disposables before
                // requestPaymentChannels runs.
                model.channelSubscriber?.let {
                    // A previous channelSubscriber is taken out of model.disposables before a new
                    // request is made, so the container does not keep growing with each retry
                    // click.
                    model.disposables.remove(it as io.reactivex.disposables.Disposable)
                }
                model.requestPaymentChannels()
            }


            // PaymentBanner
            15 -> (target as PaymentBanner).apply {
                // A null listener makes this click a no-op apart from tracking.
                listener?.invoke()
            }


            // BookRankingNewItem
            16 -> (target as BookRankingNewItem).apply {
                listener?.invoke(book, position)
            }


            // RewardsFragment
            17 -> (target as RewardsFragment).apply {
                requireActivity().onBackPressed()
            }


            // CheckInSuccessDialog
            18 -> (target as CheckInSuccessDialog).dismiss()


            // SearchActivity
            19 -> (target as SearchActivity).apply {
                onBackPressed()
            }


            // SearchResultFragment
            20 ->( target as SearchResultFragment).viewModel.requestSearchResult(target.keyword)


            // SearchResultItem
            21 -> (target as SearchResultItem).apply {
                listener?.invoke(book, position)
            }


            // SettingsFragment
            22 -> (target as SettingsFragment).apply {
                // From Android 8.0 the standard EXTRA_APP_PACKAGE extra is used, and
                // FLAG_ACTIVITY_NEW_TASK is added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { //8.0及以上
                    val intent = Intent()
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS //跳转到应用通知的设置界面
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, this.context?.packageName) //设置包名
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                } else {
                    // On older versions the package name and uid go under the keys "app_package"
                    // and "app_uid", and no task flag is set.
                    val intent = Intent()
                    intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    intent.putExtra("app_package", context?.packageName)
                    intent.putExtra("app_uid", context?.applicationInfo?.uid)
                    startActivity(intent)
                }
            }


            // BindEmailOrForgotPwdFragment
            23 -> (target as BindEmailOrForgotPwdFragment).apply {
                // text is nullable, so clear runs only when the field has an Editable.
                mInputEmailRoot.emailEdit.text?.clear()
            }


            // ChangeEmailFragment
            24 -> {
                (target as ChangeEmailFragment).onVerifyClick(view)
                // Like type 1, this returns before the tracking call, so onVerifyClick is the only
                // thing that runs.
                return
            }


            // ResetPwdFragment
            25 -> (target as ResetPwdFragment).apply {
                // Same clearing as type 23, but on the emailInput field of this fragment's input
                // root.
                mInputEmailRoot.emailInput.text?.clear()
            }


            // ChapterSubscribeFragment
            26 -> (target as ChapterSubscribeFragment).apply {
                mStateHelper.showLoading()
                // Clearing disposables first drops subscriptions from the earlier load, so their
                // results do not land in the reload that starts with argument 0.
                viewModel.disposables.clear()
                viewModel.requestChapterSubscribeData(0)
            }


            // MenuDialog
            27 -> (target as MenuDialog.ItemViewHolder).apply {
                // item is null-checked, so a holder with no bound item ignores the click.
                item?.let {
                    onClick.invoke(it)
                }
            }


            // ConfirmDialog
            28 -> (target as ConfirmDialog).apply {
                // true is sent to the listener before the dialog is dismissed; with no listener
                // the dialog only closes.
                listener?.onResult(true)
            }.dismiss()


            // ActionDialogType5
            else -> (target as ActionDialogType5).apply {
                // The dialog is dismissed before any logging, so it closes even if detail is null.
                dismiss()
                detail?.let {
                    // Two trackers are fed from one detail: one event carrying page as position
                    // and the id as text, then a popup-click record with the fixed "2".
                    ExternalEventTracker.mFbLogger.logEvent(
                        "event_dialog_click",
                        bundleOf("position" to page, "event_id" to it.id.toString())
                    )
                    AnalyticsTracker.trackPopupClick(
                        it.id.toString(),
                        "2",
                        it.popPosition,
                        it.eventId,
                        it.groupId,
                    )
                }
                // clickListener must be set for this dialog; if it is null, the !! throws
                // NullPointerException after the dialog has already closed and the events are
                // logged.
                clickListener!!.onClick(view)
            }


        }
        // Reached by every branch except types 1 and 24.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
