/*
 * Routes clicks from many screens, dialogs and list items through one View.OnClickListener. The
 * constructor pairs a target object with an integer type, and onClick casts the target to the
 * class that type expects and runs that class's action. Whoever builds a dispatcher must pass a
 * matching pair, because a mismatched target makes the cast throw ClassCastException. Most
 * branches then fall through to the SensorsData view-click tracking call at the end, while the
 * branches that return early skip it.
 */
package app.framework.common.ui.activitycenter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import app.framework.common.ui.bookdetail.BookReportDialog
import app.framework.common.ui.bookdetail.epoxy_models.DetailTagItem
import app.framework.common.ui.comment.CommentFragment
import app.framework.common.ui.dialog.AppUpdateDialog
import app.framework.common.ui.discover.DiscoverFragment
import app.framework.common.ui.exchange.PrimeSuccessDialogFragment
import app.framework.common.ui.genre.more.GenreMoreFragment
import app.framework.common.ui.history.HistoryDeleteDialog
import app.framework.common.ui.home.tag.TagBookListFragment
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.library.dialog.DialogSixItem
import app.framework.common.ui.library.dialog.LibraryMoreDialog
import app.framework.common.ui.main.MainActivity
import app.framework.common.ui.mine.RatingDialog
import app.framework.common.ui.payment.log.PaymentLogFragment
import app.framework.common.ui.reader.ReaderMoreDialog
import app.framework.common.ui.reader.end.epoxy_model.EndBookStatusItem
import app.framework.common.ui.rewards.epoxy.MissionCheckInItem
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.splash.PrivacyAgreementFragment
import app.framework.common.ui.subscribe.chaptersub.ChapterSubscribeFragment
import app.framework.common.ui.web.Action
import app.framework.common.ui.web.MenuDialog
import app.framework.common.view.actiondialog.ActionDialogType2

import com.applovin.impl.mediation.debugger.ui.a.e_2
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import device.ToastUtil

import group.deny.app.util.KeyboardUtils
import group.deny.highlight.HighlightBuilder

// Shared click listener: [type] selects which handler runs for [target].
class ClickDispatcher(
  val target: Any,
  val type: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    // Types 2, 5, 10 and 25, and any value not listed, return before the tracking call. Every
    // other branch reaches it.
    when (type) {
      0 ->
        with(target as ActivityCenterFragment) {
          activity?.onBackPressed()
        }
      1 ->
        with(target as BookReportDialog) {
          // RadioGroup reports -1 when nothing is checked, so an empty choice shows a hint and
          // leaves the dialog open.
          if (mBinding.typeGroup.checkedRadioButtonId <= 0) {
            ToastUtil.showToast(requireContext(), getString(R.string.report_issue_empty_hint))
          } else {
            // Chapter reports map the checked button id to a numeric type, defaulting to 1. Other
            // reports map the id to a label, defaulting to the first report content string. Both
            // lookups are keyed by view id, so the maps must use the radio buttons' ids.
            if (isReportChapter) {
              onReportTypeSelected?.invoke(
                reportTypeValues[mBinding.typeGroup.checkedRadioButtonId] ?: 1
              )
            } else {
              onReasonSelected?.invoke(
                reportTypeLabels[mBinding.typeGroup.checkedRadioButtonId]
                  ?: getString(R.string.book_report_content1)
              )
            }
            // The dialog closes only after a valid choice has been passed on.
            dismiss()
          }
        }
      2 -> {
        // The item's handler does its own click tracking.
        DetailTagItem.onTagClicked(target as DetailTagItem, v)
        return
      }
      3 ->
        with(target as CommentFragment) {
          val commentViewModel = viewModel
          // Setting the page back to 0 and copying the fragment's current sortType before
          // reloading makes the list restart from its first page in the chosen order.
          commentViewModel.page = 0
          commentViewModel.sortType = sortType
          commentViewModel.getAllComments()
        }
      4 ->
        with(target as AppUpdateDialog) {
          // The negative callback runs on every click. Dismissal depends on shouldDismiss, so a
          // dialog with it set to false stays visible.
          onNegative.invoke()
          if (shouldDismiss) {
            dismiss()
          }
        }
      5 -> {
        (target as DiscoverFragment).onMessageClick(v)
        return
      }
      6 ->
        with(target as PrimeSuccessDialogFragment) {
          onCloseListener?.invoke()
        }
      7 ->
        with(target as GenreMoreFragment) {
          // On the first click the filter layout has no parent, so it is added to the activity's
          // content frame and shown as it is. Later clicks reuse the attached view, make it
          // visible again and restore the pending filter, status and sort as its selections.
          if (mFilterLayout.parent == null) {
            (requireActivity().window.decorView as ViewGroup).findViewById<FrameLayout>(
              android.R.id.content
            ).addView(mFilterLayout)
          } else {
            mFilterLayout.apply {
              visibility = View.VISIBLE
              selectedFilter = pendingFilter
              selectedStatus = pendingStatus
              selectedSort = pendingSort
            }
          }
        }
      8 ->
        with(target as HistoryDeleteDialog) {
          // Requires binding to be set, since the !! throws otherwise. The checkbox state reaches
          // the listener before the dialog closes.
          confirmListener?.onConfirm(binding!!.checkBox.isChecked)
          dismiss()
        }
      9 ->
        with(target as TagBookListFragment) {
          // Uses the same attach-or-restore flow as type 7, applied to this fragment's
          // filterLayout.
          if (filterLayout.parent == null) {
            (requireActivity().window.decorView as ViewGroup).findViewById<FrameLayout>(
              android.R.id.content
            ).addView(filterLayout)
          } else {
            filterLayout.apply {
              visibility = View.VISIBLE
              selectedFilter = pendingFilter
              selectedStatus = pendingStatus
              selectedSort = pendingSort
            }
          }
        }
      10 -> {
        (target as LibraryFragment).showMoreDialog(v)
        return
      }
      11 ->
        with(target as DialogSixItem) {
          listener?.invoke(v, book, sensorData)
        }
      12 ->
        with(target as LibraryMoreDialog) {
          openDownloadAction.invoke()
          dismiss()
        }
      13 ->
        with(target as MainActivity) {
          inAppUpdateLifecycle.getUpdateManager().completeUpdate()
        }
      14 ->
        with(target as RatingDialog) {
          // Passes this app's own package name and the Play Store package name to openMarket, then
          // closes the dialog.
          KeyboardUtils.openMarket(requireContext(), requireContext().packageName, "com.android.vending")
          dismiss()
        }
      15 ->
        with(target as PaymentLogFragment) {
          // The loading state is shown and earlier disposables are cleared before page 0 is
          // requested, so the list reloads from its start.
          mStateHelper.showLoading()
          val paymentLogViewModel = mViewModel
          paymentLogViewModel.disposables.clear()
          paymentLogViewModel.requestPaymentList(0)
        }
      16 ->
        with(target as ReaderMoreDialog) {
          onActionClick?.invoke()
          dismiss()
        }
      17 ->
        with(target as EndBookStatusItem) {
          listener?.invoke()
        }
      18 ->
        with(target as MissionCheckInItem) {
          checkRuleListener?.invoke()
        }
      19 ->
        with(target as BindEmailOrForgotPwdFragment) {
          requireActivity().onBackPressed()
        }
      20 ->
        with(target as ResetPwdFragment) {
          requireActivity().onBackPressed()
        }
      21 ->
        with(target as PrivacyAgreementFragment) {
          requireActivity().finish()
        }
      22 ->
        with(target as ChapterSubscribeFragment) {
          activity?.onBackPressed()
        }
      23 ->
        with(target as MenuDialog) {
          onActionSelected?.invoke(Action.BACK)
          dismiss()
        }
      24 ->
        with(target as ActionDialogType2) {
          // The dialog is dismissed before cancelListener runs, so the listener is called with the
          // dialog already closing.
          dismiss()
          cancelListener?.onClick(v)
        }
      25 -> {
        // Passes the target and view on, then returns so no click is tracked.
        e_2.b(target as e_2, v)
        return
      }
      else -> {
        // Any type outside 0 to 25 is treated as a HighlightBuilder. It dismisses only when
        // dismissOnClick is set, and no click is tracked.
        with(target as HighlightBuilder) {
          if (dismissOnClick) dismiss()
        }
        return
      }
    }
    // Only types 0, 1, 3, 4, 6 to 9 and 11 to 24 reach this line, because they fall out of the
    // when.
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
