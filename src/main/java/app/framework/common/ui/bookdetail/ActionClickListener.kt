/*
 * Routes clicks from many screens through one View.OnClickListener. The int type picks a branch,
 * and target is cast to the class that branch expects. The branch then dismisses a dialog, invokes
 * a callback held by the target, reloads data or navigates back. Afterwards the click is reported
 * through SensorsDataAutoTrackHelper, except for types 20 and 23, which return first. Callers must
 * pair each type with a matching target, because a mismatched pair fails at the cast with a
 * ClassCastException.
 */
package app.framework.common.ui.bookdetail

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.app.ActivityCompat
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentAddItem
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.genre.more.BookGenreListItem
import app.framework.common.ui.home.channel.ChannelRecommendFragment
import app.framework.common.ui.home.discount.DiscountFragment
import app.framework.common.ui.home.epoxy_models.BookGridSmallItem
import app.framework.common.ui.home.epoxy_models.TitleItem
import app.framework.common.ui.library.LibraryRecommendItem
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryMoreDialog
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.reader.dialog.end.RateDialog
import app.framework.common.ui.reader.end.EndFragment
import app.framework.common.ui.reading_preference.ReadingPreferenceFragment
import app.framework.common.ui.rewards.RewardsDialogFragment
import app.framework.common.ui.rewards.epoxy.MissionToActiveCenterItem
import app.framework.common.ui.search.result.SearchFilterLayout
import app.framework.common.ui.settings.CommonTwoDialog
import app.framework.common.ui.settings.SettingsFragment
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.subscribe.batchsubscribeLog.BatchSubscribeLogFragment
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment
import app.framework.common.ui.web.Action
import app.framework.common.ui.web.MenuDialog
import app.framework.common.view.actiondialog.DialogType4
import app.framework.common.widgets.StatusLayout
import app.ui.binding.RecyclerRefreshBinding
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Both the target and the type are fixed at construction, so a view that needs a different action
 * gets its own listener instance.
 */
class ActionClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Types 0 to 18 and 20 to 28 have their own branches. Type 19 and any unlisted value fall
        // to the else branch, which expects a DialogType4.
        when (type) {
            0 -> (target as UnlockBookDialog).dismiss()
            1 -> (target as DetailCommentAddItem).listener?.invoke()
            2 -> {
                val normalDialog = target as NormalDialog
                // The negative callback runs before dismiss, while the dialog is still showing.
                normalDialog.onNegative.invoke()
                normalDialog.dismiss()
            }
            3 -> {
                val holder = target as BookGenreListItem
                holder.listener?.invoke(holder.book)
            }
            4 -> ActivityCompat.finishAfterTransition(
                (target as ChannelRecommendFragment).requireActivity()
            )
            5 -> {
                val fragment = target as DiscountFragment
                // Starts the reload and switches the status layout to LOADING at once, replacing
                // whatever state it showed before.
                fragment.viewModel.requestDiscountList()
                (fragment.binding!! as RecyclerRefreshBinding).statusLayout.showState(
                    StatusLayout.State.LOADING,
                    false
                )
            }
            6 -> {
                val bookItem = target as BookGridSmallItem
                bookItem.listener?.invoke(
                    bookItem.book,
                    bookItem.recommend,
                    bookItem.recommend.action,
                    bookItem.sensorData
                )
            }
            7 -> {
                val title = target as TitleItem
                val listener = title.listener
                var link = title.recommend.action
                // An empty action stays empty and is passed on as is. Otherwise the name is
                // appended with the right separator: action "a/list" with name "Hot" gives
                // "a/list?name=Hot", and "a/list?id=3" gives "a/list?id=3&name=Hot".
                if (link.isNotEmpty()) {
                    link += (if (link.contains("?")) "&" else "?") + "name=${title.recommend.name}"
                }
                listener?.invoke(link)
            }
            8 -> {
                val holder = target as LibraryRecommendItem
                holder.listener?.invoke(holder.book, holder.recommend)
            }
            9 -> {
                val dialog = target as LibraryBookInfoDialog
                // deleteListener runs only when bookItem is set, but the dialog closes in both
                // cases.
                dialog.bookItem?.let {
                    dialog.deleteListener.invoke(it)
                }
                dialog.dismiss()
            }
            10 -> {
                val dialog = target as LibraryMoreDialog
                dialog.sortAction.invoke()
                dialog.dismiss()
            }
            11 -> {
                val fragment = target as LoginFragment
                fragment.activity?.onBackPressed()
            }
            12 -> {
                val fragment = target as LoginEmailVerifyCodeFragment
                // requireActivity throws IllegalStateException when the fragment is detached,
                // while type 11 uses a safe call and then does nothing.
                fragment.requireActivity().onBackPressed()
            }
            13 -> {
                val fragment = target as CommentFloatFragment
                fragment.dismiss()
            }
            14 -> {
                val dialog = target as RateDialog
                // The score is submitted before the dialog is dismissed.
                dialog.mBinding.scoreView.submitScore()
                dialog.dismiss()
            }
            15 -> {
                val fragment = target as EndFragment
                // Refetches the end page and shows the loading state while the request runs.
                fragment.mViewModel.fetchEndPage()
                fragment.mStateHelper.showLoading()
            }
            16 -> {
                val fragment = target as ReadingPreferenceFragment
                fragment.viewModel.loadReadingPreferences()
            }
            20 -> {
                (target as SearchFilterLayout).resetFilters(v!!)
                // Returning here skips the analytics call at the end of onClick, so the click is
                // not reported. resetFilters also needs the clicked view, so v must be non-null
                // for this type.
                return
            }
            21 -> {
                val view = target as CommonTwoDialog
                // onCancel may be null; the dialog is dismissed either way.
                view.onCancel?.invoke()
                view.dismiss()
            }
            17 -> {
                val dialog = target as RewardsDialogFragment
                dialog.dismiss()
            }
            18 -> {
                val item = target as MissionToActiveCenterItem
                item.toActiveCenterListener?.invoke()
            }
            // Asks the Play Core in-app update manager, created from the settings fragment's
            // context, to complete an update.
            22 -> com.google.android.play.core.appupdate.AppUpdateManagerFactory.create((target as SettingsFragment).requireContext()).completeUpdate()
            23 -> {
                (target as BindEmailOrForgotPwdFragment).onSetPwdClick(v)
                // Like type 20, this returns before the analytics call.
                return
            }
            // Empties the new-email field; if the field's text is null, nothing is cleared.
            24 -> (target as ChangeEmailFragment).inputEmailRoot.newEmail.text?.clear()
            25 -> {
                val fragment = target as ResetPwdFragment
                // 切换密码的明文/密文显示，并把光标移到末尾
                if (fragment.mSetPwdRoot.pwdEdit.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    fragment.mSetPwdRoot.pwdEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    val pwdInput = fragment.mSetPwdRoot.pwdEdit
                    pwdInput.setSelection(pwdInput.text.toString().length)
                    fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_show_pwd)
                } else {
                    fragment.mSetPwdRoot.pwdEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                    val pwdInput = fragment.mSetPwdRoot.pwdEdit
                    pwdInput.setSelection(pwdInput.text.toString().length)
                    fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
                }
            }
            26 -> (target as BatchSubscribeLogFragment).activity?.onBackPressed()
            27 -> {
                val fragment = target as SubscribeRecordFragment
                fragment.mStateHelper.showLoading()
                val viewModel = fragment.viewModel
                // Clearing the disposables first disposes the pending requests, so an earlier
                // response cannot be delivered after the reload starts.
                viewModel.disposables.clear()
                viewModel.requestCostBook(0)
            }
            28 -> {
                val dialog = target as MenuDialog
                // This only reports the REPORT action to the callback. The menu dialog is not
                // dismissed here.
                dialog.onActionSelected?.invoke(Action.REPORT)
            }
            else -> {
                val dialog = target as DialogType4
                // The dialog is dismissed first, then its cancel listener receives the same
                // clicked view.
                dialog.dismiss()
                dialog.cancelListener?.onClick(v)
            }
        }
        // Runs after every branch except 20 and 23.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
