/*
 * Routes one View click to one of many screen actions: the constructor fixes an untyped target and
 * an integer kind, and onClick casts target to the class that kind expects and runs that screen's
 * step, such as dismissing a dialog, going back, reloading a list, checking input or completing
 * privacy consent. The pairing of kind and target type is the only contract, and a mismatched pair
 * throws ClassCastException at click time rather than at construction. Kinds 0 to 20 report the
 * click to SensorsDataAutoTrackHelper, including on their early-return paths, while kind 21 and
 * the fallback do not.
 */
package app.framework.common.ui.bookdetail

import android.content.Intent
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.bookdetail.epoxy_models.DetailRecommendBookItem
import app.framework.common.ui.comment.dialog.CommentReportDialog
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.exchange.ExchangeFragment
import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.history.HistoryDeleteDialog
import app.framework.common.ui.home.more.HomeMoreFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.library.dialog.DialogSixItem
import app.framework.common.ui.login.email.LoginEmailFragment
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.reader.ReaderSettingView
import app.framework.common.ui.reader.dialog.comment.CommentsListDialog
import app.framework.common.ui.reader.end.epoxy_model.EndBookRecommendTopItem
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.search.hint.SearchHintFragment
import app.framework.common.ui.settings.SettingsFragment
import app.framework.common.ui.settings.account.UnbindConfirmDialog
import app.framework.common.ui.settings.account.AccountSettingActivity
import app.framework.common.ui.settings.account.AccountSettingFragment
import app.framework.common.ui.settings.email.isValidEmail
import app.framework.common.ui.splash.PrivacyAgreementFragment
import app.framework.common.view.actiondialog.BaseActionDialog

import com.applovin.impl.mediation.debugger.ui.testmode.a
import com.applovin.impl.mediation.debugger.ui.testmode.a_2
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.data.worker.WorkScheduler
import group.deny.highlight.HighlightBuilder

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromAction


import org.json.JSONObject

import rx.RxSchedulers
import device.ToastUtil

/**
 * Click listener shared by several screens; [kind] selects which action runs on [target].
 */
class BookDetailClickListener2(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Exactly one branch runs per click, and each branch performs its own cast on every click; any
     * kind outside 0 to 21 falls to the else branch.
     */
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                // Kind 0 only dismisses the report dialog, with nothing submitted.
                val dialog = target as BookReportDialog
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                val item = target as DetailRecommendBookItem
                // The listener is nullable, so with none set the click is only tracked; the item's
                // book, recommend and sensorData are passed through unchanged.
                item.listener?.invoke(item.book, item.recommend, item.sensorData)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            2 -> {
                val dialog = target as CommentReportDialog
                val binding = dialog.mBinding
                // RadioGroup reports -1 when no button is checked, so this test catches an empty
                // choice; the toast shows and the early return keeps the dialog open so a reason
                // can still be picked.
                if (binding.rgTypes.checkedRadioButtonId <= 0) {
                    ToastUtil.showToast(dialog.requireContext(), dialog.getString(R.string.report_issue_empty_hint))
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // Unknown radio ids fall back to reason code 100
                dialog.onTypeSelected?.invoke(dialog._issueType[dialog.mBinding.rgTypes.checkedRadioButtonId] ?: 100)
                // Dismissal comes only after onTypeSelected has received the reason code.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            3 -> {
                val fragment = target as DiscoverFragment
                val context = fragment.requireContext()
                // Search opens first, then the fb_mobile_search event with position featured and
                // the featured-search analytics event are logged.
                SearchActivity.Starter.start(context)
                ExternalEventTracker.mFbLogger.logEvent("fb_mobile_search", bundleOf(Pair("position", "featured")))
                ExternalEventTracker.mAnalytics.searchFeatured()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            4 -> {
                val fragment = target as ChapterDownloadManageFragment
                val stateHelper = fragment.stateHelper
                // Loading state is shown before the view model is asked to observe the download
                // list again, so the screen shows progress while that request runs.
                stateHelper.showLoading()
                fragment.viewModel.observeDownloadList()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            5 -> {
                val fragment = target as ExchangeFragment
                // If the fragment has no activity, the ?. call does nothing and only the click is
                // tracked.
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            6 -> {
                val fragment = target as GenreMoreFragment
                // Unlike kind 5, requireActivity throws IllegalStateException when the fragment is
                // not attached.
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            7 -> {
                val dialog = target as HistoryDeleteDialog
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            8 -> {
                val fragment = target as HomeMoreFragment
                // finishAfterTransition plays the activity's exit transition where the platform
                // supports it and otherwise just finishes.
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            9 -> {
                val fragment = target as LibraryFragment
                // Outside edit mode the click only gets tracked.
                if (fragment.edit) {
                    // Leaving manage mode restores the history, edit and more menu items and hides
                    // cancel; setEditMode(false) clears the flag and tells the view model.
                    val binding = fragment.mBinding
                    binding.toolbar.menu.findItem(R.id.bookshelf_manager_histroy).isVisible = true
                    binding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible = true
                    binding.toolbar.menu.findItem(R.id.bookshelf_manager_more).isVisible = true
                    binding.toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible = false
                    fragment.setEditMode(false)
                    // The folder header is hidden only while the folder view is visible and its
                    // name field is not focusable.
                    if (binding.bgFolderView.visibility == View.VISIBLE && !binding.etFolderName.isFocusable()) {
                        binding.folderTop.visibility = View.INVISIBLE
                        fragment.updateFolderTitle(true, false, false)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            10 -> {
                val item = target as DialogSixItem
                // Unlike kind 1, this listener receives the clicked view ahead of the book and
                // sensorData.
                item.listener?.invoke(view, item.book, item.sensorData)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            11 -> {
                val fragment = target as LoginEmailFragment
                // Trimming means surrounding spaces neither fail validation nor end up stored in
                // fragment.email.
                val emailNew = fragment.mBinding.editEmail.text.toString().trim()
                if (!emailNew.isValidEmail()) {
                    ToastUtil.showToast(fragment.requireContext(), fragment.getString(R.string.email_bind_email_invalid))
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // The email is stored, the progress bar shown and the button made unclickable
                // before the code request goes out, so further taps cannot send a second request;
                // nothing in this branch makes the button clickable again.
                fragment.email = emailNew
                fragment.mBinding.loginLoadingProgress.visibility = View.VISIBLE
                fragment.mBinding.btnContinue.isClickable = false
                fragment.mViewModel.sendLoginEmailCode(emailNew)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            12 -> {
                val setting = target as ReaderSettingView
                // With no menuListener set, only the click is tracked.
                setting.menuListener?.onSettingsClicked()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            13 -> {
                val dialog = target as CommentsListDialog
                val helper = dialog.stateHelper
                // Same loading-then-reload order as kind 4, here for the comment list.
                helper.showLoading()
                dialog.viewModel.getAllComments()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            14 -> {
                val item = target as EndBookRecommendTopItem
                val listener = item.listener
                // This listener is non-null and is invoked directly with no arguments.
                listener.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            15 -> {
                val fragment = target as SearchHintFragment
                val model = fragment.viewModel
                // clearHistory() runs inside the lambda rather than directly on the click, with
                // RxSchedulers.background handed to the chain.
                Completable.fromAction { model.mRepository.clearHistory() }.subscribeOn(RxSchedulers.background).subscribe()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            16 -> {
                val fragment = target as SettingsFragment
                val context = fragment.requireContext()
                // An explicit intent is started from the fragment's context to open
                // AccountSettingActivity.
                val intent = Intent(context, AccountSettingActivity::class.java)
                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            17 -> {
                val fragment = target as AccountSettingFragment
                // The unbind dialog appears only while the switch is on; when it is off the click
                // is only tracked.
                if (fragment.mBinding.appleSwitch.isChecked) {
                    fragment.showUnbindDialog("apple")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            18 -> {
                val dialog = target as UnbindConfirmDialog
                // The listener runs before the dialog is dismissed.
                dialog.listener?.onConfirm()
                // A null listener still lets the dialog close.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            19 -> {
                val fragment = target as PrivacyAgreementFragment
                // Consent steps run in this order: the work is enqueued with an empty map, the
                // agreement fragment is popped, the data source is told consent was given, the
                // language profile properties are written, and MainActivity is started.
                WorkScheduler.enqueueAdCovert(emptyMap())
                fragment.parentFragmentManager.popBackStack()
                fragment.mainViewModel.value.dataSource.onPrivacyAgreed()

                val language = RepositoryProvider.languageTag
                // profileSetOnce keeps a value already present, so app_first_language holds the
                // tag from the first agreement while app_language below is overwritten every time.
                AnalyticsTracker.sensorsApi?.profileSetOnce(JSONObject().apply {
                    put("app_first_language", language)
                })
                AnalyticsTracker.sensorsApi?.profileSet(JSONObject().apply {
                    put("app_language", language)
                })
                val context = fragment.requireContext()
                MainActivity.start(context, "", true)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            20 -> {
                val dialog = target as BaseActionDialog
                // The dialog handles the click before tracking; the popup click is recorded only
                // when detail is non-null, with its id turned into a string and "2" passed as the
                // fixed second argument.
                dialog.performClick(view)
                val data = dialog.detail
                if (data != null) {
                    AnalyticsTracker.trackPopupClick(data.id.toString(), "2", data.popPosition, data.eventId, data.groupId)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            21 -> {
                // Kind 21 hands the cast target and the view to a_2.b and does no click tracking
                // here.
                a_2.b(target as a, view)
            }
            else -> {
                // Every unmatched kind lands here; dismiss is called only while the highlight is
                // showing, and this branch does no click tracking.
                val highlight = target as HighlightBuilder
                if (highlight.isShowing) {
                    highlight.dismiss()
                }
            }
        }
    }
}
