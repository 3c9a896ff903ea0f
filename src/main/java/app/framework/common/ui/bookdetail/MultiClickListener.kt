/*
 * Routes click events for many unrelated screens through one View.OnClickListener. Each instance
 * holds a target object and an integer code. onClick casts the target to the type that code
 * expects, then calls that object's own members. Most branches end by passing the clicked view to
 * SensorsDataAutoTrackHelper.trackViewOnClick; branches 11, 16, 25 and 27 hand off elsewhere and
 * make no tracking call here. The code must match the target's runtime type, because each branch
 * casts without checking and a mismatch throws ClassCastException.
 */
package app.framework.common.ui.bookdetail

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import app.framework.common.ui.bookdetail.epoxy_models.DetailCommentEntrance
import app.framework.common.ui.dialog.NormalDialog
import app.framework.common.ui.download.ChapterDownloadFragment
import app.framework.common.ui.exchange.ExchangeFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import feed.FeedItem
import app.framework.common.ui.feedback.submit.SubmitFeedBackActivity
import app.framework.common.ui.feedback.submit.SubmitFeedBackFragment
import app.framework.common.ui.feedback.user.UserFeedBackFragment
import app.framework.common.ui.history.HistoryFragment
import app.framework.common.ui.home.epoxy_models.BookLikeItem
import app.framework.common.ui.home.tag.FilterLayout
import app.framework.common.ui.genre.more.BookGenreListItem
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.framework.common.ui.login.LoginFragment
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import app.framework.common.ui.message.NotificationFragment
import app.framework.common.ui.payment.PayActivity
import app.framework.common.ui.reader.BatchSubscribeFragment
import app.framework.common.ui.reader.ReaderMoreDialog
import app.framework.common.ui.reader.SubscribeDialog
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.rewards.RewardsFragment
import app.framework.common.ui.search.SearchActivity
import app.framework.common.ui.settings.SettingsFragment
import app.framework.common.ui.settings.email.getLocalPart
import app.framework.common.ui.settings.email.isValidEmail
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import app.framework.common.ui.settings.email.resetpwd.ResetPwdFragment
import app.framework.common.ui.web.MenuDialog
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import device.ToastUtil
import group.deny.app.analytics.ExternalEventTracker
import group.deny.app.util.KeyboardUtils
import group.deny.snsauth.AuthType

/**
 * Shared click listener; [type] selects which screen's handler runs on [target].
 */
class MultiClickListener(
  val target: Any,
  val type: Int
) : View.OnClickListener {
  /**
   * Only type picks the branch. Codes 0 through 27 each have their own branch, and any other
   * value, negative ones included, falls through to the MenuDialog branch.
   */
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        // Retry path: it asks the view model to load the book again and then switches the state
        // view to loading.
        target as BookDetailFragment
        target.viewModel.loadBook(target.bookId)
        target.mStateHelper.showLoading()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      1 -> {
        target as UnlockBookDialog
        // The dismiss callback is optional, so a null one is skipped by the safe call; the dialog
        // is dismissed either way.
        target.onDismissCallback?.invoke()
        target.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      2 -> {
        target as DetailCommentEntrance
        target.listener()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      3 -> {
        target as NormalDialog
        // onPositive runs before dismiss, so the positive action executes while the dialog is
        // still showing.
        target.onPositive()
        target.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      4 -> {
        target as ChapterDownloadFragment
        target.mStateHelper.showLoading()
        // Clears the view model's disposables before prepare is called again, so subscriptions
        // from an earlier attempt are disposed before new ones start.
        target.mViewModel.disposables.clear()
        target.mViewModel.prepare()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      5 -> {
        target as ExchangeFragment
        target.stateHelper.showLoading()
        target.viewModel.refresh()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      6 -> {
        target as FeedBackDetailFragment
        // An empty list skips the reply screen, but the click is still tracked. Otherwise the
        // first item must be a FeedItem.Header or the cast throws.
        if (target.adapter.data.isNotEmpty()) {
          (target.adapter.data[0] as FeedItem.Feed).run {
            // A fragment with no attached context gets a null context here, and then no activity
            // is started.
            target.context?.let {
              // Opens the submit screen as a reply to this feedback thread
              val intent = Intent(it, SubmitFeedBackActivity::class.java)
              intent.putExtra("reply", true)
              intent.putExtra("feed_id", target.feedId)
              intent.putExtra("feed_type", feed.feedType)
              it.startActivity(intent)
            }
          }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      7 -> {
        target as SubmitFeedBackFragment
        // Closes the hosting activity, letting a return transition play first where one is set;
        // requireActivity throws if the fragment is not attached.
        ActivityCompat.finishAfterTransition(target.requireActivity())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      8 -> {
        target as UserFeedBackFragment
        // Same close behavior as code 7, for a different fragment type.
        ActivityCompat.finishAfterTransition(target.requireActivity())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      9 -> {
        target as HistoryFragment
        ActivityCompat.finishAfterTransition(target.requireActivity())
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      10 -> {
        target as BookLikeItem
        // The listener receives both the book and its tracking data; when it is unset nothing is
        // invoked, but the click is still tracked.
        target.listener?.invoke(target.book, target.sensorData)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      11 -> {
        target as FilterLayout
        // Delegates entirely to FilterLayout's reset handler, passing the clicked view along; this
        // branch makes no tracking call.
        FilterLayout.onResetClick(target, v)
      }

      12 -> {
        target as BookGenreListItem
        target.listener?.invoke(target.book)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      13 -> {
        target as LibraryBookInfoDialog
        // readNowListener fires only when bookItem is non-null; the dialog is dismissed in both
        // cases.
        target.bookItem?.run {
          target.readNowListener(this)
        }
        target.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      14 -> {
        target as LibraryRecommendDialog
        target.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      15 -> {
        target as LoginFragment
        // The message is set before show, so the loading dialog already carries the signing-in
        // text when Facebook sign-in starts.
        target.loadingDialog.setMessage(target.getString(R.string.sign_in_signing))
        target.loadingDialog.show()
        target.authManager.signInWith(AuthType.AUTH_TYPE_FACEBOOK)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      16 -> {
        target as LoginEmailVerifyCodeFragment
        // Forwards to the sign-in button's own click handling, so this control acts exactly like
        // tapping that button.
        target.mBinding.signInButton.callOnClick()
      }

      17 -> {
        target as NotificationFragment
        // newIntent is called with 1; if resultLauncher is null, nothing is launched but the click
        // is still tracked.
        target.resultLauncher?.launch(target.newIntent(1))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      18 -> {
        target as BatchSubscribeFragment
        target.checkSelectedTab(v)
        // binding!! throws NullPointerException when binding is null, so the subject below is not
        // fed in that case.
        target.binding!!.loading.visibility = View.VISIBLE
        // Pushes 100 into observerCountSubject after the loading indicator is made visible.
        target.viewModel.observerCountSubject.onNext(100)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      19 -> {
        target as ReaderMoreDialog
        target.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      20 -> {
        target as SubscribeDialog
        // A null sourceTag is logged as "0" here, but it is passed to createIntent as null.
        ExternalEventTracker.logAddToCart(target.sourceTag ?: "0")
        val context = target.context
        val intent = PayActivity.Launcher.createIntent(context, true, target.sourceTag, "reader")
        target.context.startActivity(intent)
        ExternalEventTracker.mFbLogger.logEvent("view_pay_click", bundleOf("position" to "unlock"))
        ExternalEventTracker.mAnalytics.viewPay("unlock")
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      21 -> {
        target as CommentFloatFragment
        target.mStateHelper.showLoading()
        target.mViewModel.getAllComments()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      22 -> {
        target as RewardsFragment
        target.stateHelper.showLoading()
        target.viewModel.requestMissionPage()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      23 -> {
        target as SearchActivity
        // Clears the query, moves focus to the field, then opens the keyboard on that field.
        target.binding.searchView.setText("")
        target.binding.searchView.requestFocus()
        KeyboardUtils.showKeyboard(target.binding.searchView, true)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      24 -> {
        target as SettingsFragment
        // activity is nullable, so a fragment with no activity ignores the back action.
        target.activity?.onBackPressed()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }

      25 -> {
        target as BindEmailOrForgotPwdFragment
        // Codes 25 and 27 both pass the view to the fragment's own handler and make no tracking
        // call here.
        target.onVerifyCodeClick(v)
      }

      26 -> {
        target as ChangeEmailFragment
        target.inputEmailRoot.run {
          // First of three checks, each of which tracks the click and returns early on failure.
          // The trimmed current-email input must equal userEmail.getLocalPart(); for example,
          // input " x " is compared as "x".
          if (currentEmail.text.toString().trim() != target.userEmail.getLocalPart()) {
            ToastUtil.show(target.requireContext(), target.getString(R.string.email_enter_email_incorrect))
            currentEmailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)

            return
          }
          val newEmail = newEmail.text.toString().trim()
          // The value is already trimmed, so the second trim changes nothing; an invalid address
          // marks the new-email box with the error background.
          if (!newEmail.trim().isValidEmail()) {
            newEmailContainer.setBackgroundResource(R.drawable.bg_email_edit_error)
            ToastUtil.show(target.requireContext(), target.getString(R.string.email_bind_email_invalid))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)

            return
          }
          // Compares the trimmed new address with the full userEmail, unlike the first check,
          // which used only the local part. Entering the current address again is rejected.
          if (newEmail == target.userEmail) {
            ToastUtil.show(target.requireContext(), target.getString(R.string.email_enter_same_new))
            SensorsDataAutoTrackHelper.trackViewOnClick(v)

            return
          }

          // Only after all three checks pass is the email stored, the progress shown and the send
          // button made unclickable, so this button cannot start a second send.
          target.email = newEmail.trim()
          loadingProgress.visibility = View.VISIBLE
          sendCodeButton.isClickable = false
          sendStatus.text = target.getString(R.string.email_sending_code)

          // Reads back target.email, so the request uses the value stored just above together with
          // target.codeType.
          target.viewModel.sendBindEmailCode(target.email, target.codeType)
          SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
      }

      27 -> {
        target as ResetPwdFragment
        target.onSetPasswordClick(v)
      }

      else -> {
        // Fallback for every code not matched above; a target that is not a MenuDialog throws
        // here.
        target as MenuDialog
        target.dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    }
  }
}
