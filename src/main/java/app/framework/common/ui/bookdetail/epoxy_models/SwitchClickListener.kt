/*
 * Routes one view click to a per-screen handler: the integer kind picks a branch that casts target
 * to a fixed type and calls into it. A single listener class serves dialogs, fragments, an
 * activity and list items, so each caller must pair a kind with a target of the matching type, or
 * the cast throws ClassCastException. Most branches end by reporting the click to
 * SensorsDataAutoTrackHelper after the handler runs. Kinds 13, 22, 23, 24 and every value outside
 * 0 to 24 skip that report. The listener keeps no state beyond target and kind.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.framework.common.ui.bookdetail.topfans.TopFansFragment
import app.framework.common.ui.dialog.NoticeTipsDialog
import app.framework.common.ui.exchange.CloseAdDialog
import app.framework.common.ui.feedback.submit.FeedBackSubmitTask
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment
import app.framework.common.ui.gift.giftwall.GiftWallFragment
import app.framework.common.ui.help.FeedBackActivity
import app.framework.common.ui.home.epoxy_models.BookListItem
import app.framework.common.ui.home.tag.TagBookListFragment
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.message.NotificationFragment
import app.framework.common.ui.payment.epoxy_models.PaymentChannelItem
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.rewards.dialog.MissionAdsDialog
import app.framework.common.ui.search.result.SearchResultFragment
import app.framework.common.ui.settings.SettingsFragment
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdActivity
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailActivity
import app.framework.common.ui.settings.email.isValidEmail
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.web.ExternalWebActivity
import app.framework.common.view.actiondialog.DialogType6

import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.fingerread.app.R
import com.google.android.material.textfield.e_2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import device.ToastUtil

import dialog.ConfirmDialog

import group.deny.ad.interstitial.InterstitialNativeFragment
import group.deny.snsauth.AuthType

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromAction

import rx.RxSchedulers

// Shared click listener for several screens; [kind] selects which handler runs on [target].
class SwitchClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {

    /**
     * Each branch handles one kind. Any kind outside 0 to 24, negative values included, falls to
     * the else branch and is treated as an InterstitialNativeFragment.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as DetailCommentItem).let {
                    // Forwards the clicked view with the item's comment and index. A null listener
                    // means the click only gets tracked.
                    it.listener?.invoke(
                        v,
                        it.comment,
                        it.index
                    )
                }
                // Tracking runs after the handler, so if the handler throws, the click is not
                // reported.
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                (target as TopFansFragment).let {
                    // Asks the view model to request the book reward list again.
                    it.viewModel.requestBookRewardList()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                (target as NoticeTipsDialog).let {
                    it.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> {
                (target as CloseAdDialog).let {
                    // Only the dismiss listener runs. The dialog itself is not dismissed in this
                    // branch.
                    it.dismissListener?.invoke()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            4 -> {
                (target as SubmitFeedBackFragment).let {
                    // The !! requires the fragment's binding to be set at click time. Null text
                    // counts as length 0.
                    val text = it.binding!!.inputEdit.text
                    val length = text?.length ?: 0
                    // Ten or more characters submits the feedback. For example, 12 characters
                    // shows the loading dialog and runs FeedBackSubmitTask on the IO scheduler.
                    if (length >= 10) {
                        it.loadingDialog.show()
                        // The resulting subscription is added to the fragment's disposables, so it
                        // is tracked together with the fragment's other subscriptions.
                        CompletableFromAction(FeedBackSubmitTask(it))
                            .subscribeOn(RxSchedulers.IO)
                            .subscribe()
                            .also { d ->
                                it.disposables.add(d)
                            }
                    } else {
                        // Short input only shows a toast: 0 characters gives the empty message,
                        // and 1 to 9 characters give the too-few-characters message.
                        if (length == 0) {
                            ToastUtil.show(
                                it.requireContext(),
                                it.getString(R.string.feed_back_limit_empty)
                            )
                        } else {
                            ToastUtil.show(
                                it.requireContext(),
                                it.getString(R.string.feed_back_limit_characters)
                            )
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            5 -> {
                (target as GiftWallFragment).let {
                    it.viewModel.loadRewardList(0)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            6 -> {
                (target as FeedBackActivity).let {
                    // Closing goes through the activity's normal back handling.
                    it.onBackPressed()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            7 -> {
                (target as BookListItem).let {
                    // Hands the book and its recommendation data to the listener, with the fixed
                    // source label bookcell and the item's tracking data.
                    it.listener?.invoke(
                        it.book,
                        it.recommend,
                        "bookcell",
                        it.sensorData
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            8 -> {
                (target as TagBookListFragment).let {
                    // Finishes the hosting activity rather than popping the fragment.
                    it.requireActivity().finish()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            9 -> {
                (target as LibraryBookInfoDialog).let {
                    // The remove callback runs only when a book is set. The dialog is dismissed
                    // either way.
                    it.bookItem?.let { book ->
                        it.removeListener.invoke(book)
                    }
                    it.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            10 -> {
                (target as LoginFragment).let {
                    // The message is set before show, so the dialog opens with the signing-in
                    // text. Google sign-in then starts through the auth manager.
                    it.loadingDialog.setMessage(it.getString(R.string.sign_in_signing))
                    it.loadingDialog.show()
                    it.authManager.signInWith(AuthType.AUTH_TYPE_GOOGLE)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            11 -> {
                (target as NotificationFragment).let {
                    // With a null launcher nothing is launched, but the click is still tracked.
                    it.resultLauncher?.launch(it.newIntent(4))
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            12 -> {
                (target as PaymentChannelItem).let {
                    // Reports only the selected channel's name, not the channel object.
                    it.onChannelSelected?.invoke(it.paymentChannel.channelName)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            13 -> {
                // After this cast, target is smart-cast, so the next statement uses it as
                // CommentFloatFragment directly.
                target as CommentFloatFragment

                // This kind skips the tracking call and leaves all handling to the input hint's click.
                target.mBinding.inputHint.callOnClick()
            }
            14 -> {
                (target as MissionAdsDialog).let {
                    it.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            15 -> {
                (target as SearchResultFragment).let {
                    // On the first click the filter layout has no parent. It is attached to the
                    // activity's content frame at full size.
                    if (it.filterLayout.parent == null) {
                        val layout = it.filterLayout
                        val activity = it.requireActivity()
                        val decor = activity.window.decorView as ViewGroup
                        val content = decor.findViewById<FrameLayout>(android.R.id.content)
                        content.addView(layout, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    } else {
                        // Later clicks reuse the attached layout: it is made visible again, and
                        // its tag, status and sort filters are reset from its own selected values.
                        it.filterLayout.apply {
                            visibility = View.VISIBLE
                            tagFilter = selectedTag
                            statusFilter = selectedStatus
                            sortFilter = selectedSort
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            16 -> {
                (target as SettingsFragment).let {
                    // Opens a fixed web address in ExternalWebActivity using the fragment's
                    // context.
                    ExternalWebActivity.Navigator.navigate(
                        it.requireContext(),
                        "https://h5.reader.example/v1/h5/common/termsService.html"
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            17 -> {
                (target as AccountSettingFragment).let {
                    val user = it.user
                    // Both checks must pass to reach the change-email screen. A verified flag with
                    // an empty email, or an unverified email, leads to the bind screen instead.
                    if (user.emailVerify && user.email.isNotEmpty()) {
                        it.requireContext().startActivity(
                            Intent(
                                it.requireContext(),
                                ChangeEmailActivity::class.java
                            )
                        )
                    } else {
                        // Starts BindEmailOrForgotPwdActivity with the extra type_key_code_type
                        // set to bind.
                        it.requireContext().startActivity(
                            Intent(
                                it.requireContext(),
                                BindEmailOrForgotPwdActivity::class.java
                            ).also { intent ->
                                intent.putExtra(
                                    "type_key_code_type",
                                    "bind"
                                )
                            }
                        )
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            18 -> {
                (target as BindEmailOrForgotPwdFragment).let {
                    // The input is trimmed before validation, so surrounding spaces neither fail
                    // the check nor get stored in email.
                    val cache = it.mInputEmailRoot.emailEdit.text?.toString().orEmpty().trim()
                    if (cache.isValidEmail()) {
                        it.email = cache
                        it.mInputEmailRoot.emailLoadingProgress.visibility = View.VISIBLE
                        it.mInputEmailRoot.sendStatus.text =
                            it.getString(R.string.email_sending_code)
                        // The send button stops taking clicks once the code request starts. It is
                        // not re-enabled within this branch.
                        it.mInputEmailRoot.sendCodeButton.isClickable = false
                        it.mViewModel.sendBindEmailCode(it.email, it.type)
                    } else {
                        // Invalid input gets the error background and a toast, and no code is
                        // sent.
                        it.mInputEmailRoot.emailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
                        ToastUtil.show(
                            it.requireContext(),
                            it.getString(R.string.email_bind_email_invalid)
                        )
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            19 -> {
                (target as ResetPwdFragment).let {
                    val emailToken = it.mInputEmailRoot.emailInput.text?.toString().orEmpty()
                    // The typed value is trimmed and must equal the fragment's stored emailToken.
                    // The code then goes to the stored email with resetType, not to the typed
                    // text.
                    if (emailToken.trim() == it.emailToken) {
                        it.mInputEmailRoot.emailLoadingProgress.visibility = View.VISIBLE
                        it.mInputEmailRoot.sendCodeButton.isClickable = false
                        it.mInputEmailRoot.sendStatus.text =
                            it.getString(R.string.email_sending_code)
                        it.mViewModel.sendBindEmailCode(it.email, it.resetType)
                    } else
                        ToastUtil.show(
                            it.requireContext(),
                            it.getString(R.string.email_enter_email_incorrect)
                        )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            20 -> {
                (target as ConfirmDialog).let {
                    // Reports a negative result to the listener before closing the dialog.
                    it.listener?.onResult(false)
                    it.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            21 -> {
                (target as DialogType6).let {
                    // The dialog is dismissed before the cancel listener runs, so the listener
                    // sees it already closed.
                    it.dismiss()
                    it.cancelListener?.onClick(v)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            // Kinds 22, 23 and 24 and the else branch skip click tracking entirely.
            22 -> {
                (target as WebDialog).let {
                    it.cancel()
                }
            }
            23 -> {
                (target as DeviceAuthDialog).let {
                    it.dismiss()
                }
            }
            24 -> {
                (target as e_2).let {
                    it.u()
                }
            }
            else -> {
                (target as InterstitialNativeFragment).let {
                    // Delegates to the host activity's back handling instead of dismissing the
                    // fragment itself.
                    it.requireActivity().onBackPressed()
                }
            }
        }
    }
}
