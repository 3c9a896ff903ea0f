/*
 * Handles clicks for several screens with one listener class, choosing the behaviour by the
 * integer tag given at construction and casting the held object to the type that tag expects. Tag
 * 0 reads the entered code from the reset-password fragment, shows the loading indicator, blocks
 * the continue button, and starts an Rx chain on the fragment's view model. Tag 1 goes back and
 * tag 2 sends a forward action from a menu dialog. Any other tag passes the click to an action
 * dialog and reports it. Every branch ends by handing the view to
 * SensorsDataAutoTrackHelper.trackViewOnClick.
 */
package app.framework.common.ui.settings.email.resetpwd

import android.view.View
import app.framework.common.ui.subscribe.record.SubscribeRecordFragment
import app.framework.common.ui.web.Action
import app.framework.common.ui.web.MenuDialog
import app.framework.common.view.actiondialog.ActionDialogType2
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.AnalyticsTracker
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess

/**
 * fragment is typed Any, so a tag that does not match the object's real type throws
 * ClassCastException only when the click happens.
 */
class FragmentClickListener(private val fragment: Any, private val tag: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                val resetFragment = fragment as ResetPwdFragment
                // The code is stored on the fragment first because both requests below read it
                // back from resetFragment.verifyCode.
                resetFragment.verifyCode = resetFragment.mVerifyCodeRoot.emailCodeField.text.toString()
                resetFragment.mVerifyCodeRoot.continueLoadingProgress.visibility = View.VISIBLE
                // Blocking the button stops repeated taps from launching parallel requests;
                // handleVerifyCodeRoot in ResetPwdStateObserver makes it clickable again.
                resetFragment.mVerifyCodeRoot.continueButton.isClickable = false
                // The change-email flow verifies the code without a reset type
                when (resetFragment.resetType) {
                    "reset_email" -> {
                        val vm = resetFragment.mViewModel
                        val source = vm.authRepository.login(resetFragment.email, resetFragment.verifyCode)
                        // The success callback runs with the result before flatMap passes it to
                        // the next Single. On failure only the error callback runs.
                        val single = SingleFlatMap(
                            SingleDoOnError(
                                SingleDoOnSuccess(source) { VerifyEmailCodeFromChangEmailDisposable1(vm)(it) },
                                { VerifyEmailCodeFromChangEmailDisposable2(vm)(it) }
                            ),
                            { VerifyEmailCodeFromChangEmailDisposable3(vm)(it) }
                        )
                        // With alwaysTrue every error becomes completion, so this subscribe()
                        // without an error handler never gets an error. The doOnError callback has
                        // already seen it by then.
                        val disposable = CompletableOnErrorComplete(CompletableFromSingle(single), io.reactivex.internal.functions.Functions.alwaysTrue()).subscribe()
                        // Holding the subscription in vm.disposables ties its disposal to the view
                        // model's other subscriptions.
                        vm.disposables.add(disposable)
                    }
                    else -> {
                        val vm = resetFragment.mViewModel
                        // Unlike the branch above, this request also sends resetType along with
                        // the email and code.
                        val source = vm.authRepository.resetPassword(resetFragment.email, resetFragment.resetType, resetFragment.verifyCode)
                        val single = SingleFlatMap(
                            SingleDoOnError(
                                SingleDoOnSuccess(source) { VerifyEmailCodeDisposable1(vm)(it) },
                                { VerifyEmailCodeDisposable2(vm)(it) }
                            ),
                            { VerifyEmailCodeDisposable3(vm)(it) }
                        )
                        val disposable = CompletableOnErrorComplete(CompletableFromSingle(single), io.reactivex.internal.functions.Functions.alwaysTrue()).subscribe()
                        vm.disposables.add(disposable)
                    }
                }
            }
            1 -> {
                val recordFragment = fragment as SubscribeRecordFragment
                // When the fragment has no activity, ?. skips the back press and nothing happens.
                recordFragment.activity?.onBackPressed()
            }
            2 -> {
                val dialog = fragment as MenuDialog
                // The nullable callback gets the action before dismiss(), while the dialog is
                // still showing; with no callback the dialog only closes.
                dialog.onActionSelected?.invoke(Action.FORWARD)
                dialog.dismiss()
            }
            else -> {
                val actionDialog = fragment as ActionDialogType2
                actionDialog.performClick(v)
                val detail = actionDialog.detail
                detail?.let {
                    val actionId = it.id.toString()
                    val actionTitle = it.eventId
                    val reportTitle = it.groupId
                    // A null detail skips this report, but the dialog's own performClick has
                    // already run.
                    AnalyticsTracker.trackPopupClick(actionId, "2", it.popPosition, actionTitle, reportTitle)
                }
            }
        }
        // This runs after every branch, and for tag 0 it runs before the asynchronous request
        // finishes.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
