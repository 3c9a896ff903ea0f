/*
 * Handles clicks for many screens with one View.OnClickListener, choosing the action by the
 * integer type and casting target to the class that action expects. Each branch works on the
 * target's public members, such as view models, bindings, state helpers, listeners and dialogs. A
 * type with no matching case falls into else and is treated as ChangeEmailFragment, and a target
 * of the wrong class throws ClassCastException. Every path ends with
 * SensorsDataAutoTrackHelper.trackViewOnClick: the library case's early returns call it
 * themselves, and all other cases reach the call after the when block.
 */
package app.framework.common.ui.bookdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.view.isVisible
import app.framework.common.ui.bookdetail.epoxy_models.DetailCatalogItem
import app.framework.common.ui.bookdetail.epoxy_models.DetailTopFansItem
import app.framework.common.ui.bookdetail.topfans.TopFansFragment
import app.framework.common.ui.download.manage.ChapterDownloadManageFragment
import app.framework.common.ui.exclusive.ExclusiveFragment
import app.framework.common.ui.feedback.detail.FeedBackDetailFragment
import app.framework.common.ui.genre.epoxy_models.GenreTopItem
import app.framework.common.ui.history.HistoryFragment
import app.framework.common.ui.home.discount.DiscountFragment
import app.framework.common.ui.home.epoxy_models.BookGridItem
import app.framework.common.ui.library.LibraryFragment
import app.framework.common.ui.library.dialog.LibraryBookInfoDialog
import app.framework.common.ui.library.dialog.LibraryMoreDialog
import app.framework.common.ui.login.email.LoginEmailVerifyCodeFragment
import app.framework.common.ui.message.NotificationFragment
import app.framework.common.ui.message.NotificationItem
import app.framework.common.ui.mine.RatingDialog
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import app.framework.common.ui.profile.ProfileFragment
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.ui.reader.dialog.comment.CommentFloatFragment
import app.framework.common.ui.reader.dialog.end.RateDialog
import app.framework.common.ui.reader.end.EndActivity
import app.framework.common.ui.reader.end.EndFragment
import app.framework.common.ui.reading_preference.ReadingPreferenceActivity
import app.framework.common.ui.reading_preference.ReadingPreferenceFragment
import app.framework.common.ui.rewards.epoxy.MissionPointStoreItem
import app.framework.common.ui.search.result.SearchFilterLayout
import app.framework.common.ui.settings.CommonTwoDialog
import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import app.framework.common.ui.settings.email.changeemail.ChangeEmailFragment
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.ExternalEventTracker

/**
 * target and type must be created as a matching pair, because nothing checks the pairing before
 * the cast.
 */
class DetailClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val fragment = target as BookReportDialog
                val clipboard = fragment.requireActivity()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Places a fixed plain-text clip, labelled "user-id", on the clipboard. Nothing is
                // shown to the user in this branch.
                val clip = ClipData.newPlainText(
                    "user-id",
                    "support@app.example"
                )
                clipboard.setPrimaryClip(clip)
            }
            1 -> {
                val item = target as DetailCatalogItem
                // The listeners in these item cases are nullable, so an item without one only
                // records the click.
                item.listener?.invoke()
            }
            2 -> {
                val item = target as DetailTopFansItem
                item.listenerLookTopFans?.invoke()
            }
            3 -> {
                val fragment = target as TopFansFragment
                // finishAfterTransition lets any exit transition play before the activity
                // finishes.
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
            }
            4 -> {
                val fragment = target as ChapterDownloadManageFragment
                fragment.activity?.onBackPressed()
            }
            5 -> {
                val fragment = target as ExclusiveFragment
                // The loading state goes up first, and load-more is reset to have data before the
                // view model's subscriptions are cleared and home data is requested again with
                // true.
                fragment.mStateHelper.showLoading()
                fragment.loadMoreListener.setHasMoreData(true)
                fragment.viewModel.onCleared()
                fragment.viewModel.requestHomeData(true)
            }
            6 -> {
                val fragment = target as FeedBackDetailFragment
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
            }
            7 -> {
                val item = target as GenreTopItem
                // Passes the item's group and realPos so the receiver knows which entry was
                // tapped.
                item.listener?.invoke(item.group, item.realPos)
            }
            8 -> {
                val fragment = target as HistoryFragment
                fragment.mStateHelper.showLoading()
                fragment.viewModel.loadHistory()
            }
            9 -> {
                val fragment = target as DiscountFragment
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
            }
            10 -> {
                val item = target as BookGridItem
                // The action comes from item.recommend, so the callback gets both the recommend
                // object and its action.
                item.listener?.invoke(item.book, item.recommend, item.recommend.action, item.sensorData)
            }
            11 -> {
                val fragment = target as LibraryFragment
                when {
                    // An empty shelf, or edit mode already on, leaves the shelf as it
                    // is. A second click after entering select mode lands in the second branch and
                    // does nothing.
                    fragment.mAdapter.data.size == 0 -> {
                        // This return skips the tracking call at the end of onClick, so the click
                        // is recorded here instead.
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    fragment.edit -> {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        return
                    }
                    else -> {
                        // setEditMode below sets the edit flag, so repeated clicks cannot run the
                        // mode switch twice.
                        fragment.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_histroy).isVisible = false
                        fragment.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_edit).isVisible =
                            false
                        fragment.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_more).isVisible =
                            false
                        fragment.mBinding.toolbar.menu.findItem(R.id.bookshelf_manager_cancel).isVisible =
                            true
                        fragment.setEditMode(true)
                        // Closes the folder name editor only when its background is visible and
                        // the name field is not focusable.
                        if (fragment.mBinding.bgFolderView.isVisible && !fragment.mBinding.etFolderName.isFocusable) {
                            fragment.hideFolderNameEditor()
                        }
                        // The same click is logged to two trackers.
                        ExternalEventTracker.mFbLogger.logEvent("lib_edit_click", null)
                        ExternalEventTracker.mAnalytics.libEditClick()
                    }
                }
            }
            12 -> {
                val item = target as LibraryBookInfoDialog
                // The catalog opens only when bookItem is non-null, but the dialog is dismissed in
                // either case.
                item.bookItem?.let { book ->
                    item.openCatalogListener.invoke(book)
                }
                item.dismiss()
            }
            13 -> {
                val dialog = target as LibraryMoreDialog
                // The filter action runs before the dismiss, while the dialog is still showing.
                dialog.filterAction.invoke()
                dialog.dismiss()
            }
            14 -> {
                val fragment = target as LoginEmailVerifyCodeFragment
                // The resend timer starts as soon as the request is made, without waiting for the
                // send to succeed.
                fragment.viewModel.sendLoginEmailCode(fragment.email)
                fragment.resendTimer.start()
            }
            15 -> {
                val fragment = target as NotificationFragment
                fragment.stateHelper.showLoading()
                with(fragment.viewModel) {
                    // Clears the view model's disposables before asking for the list again with
                    // false, so the reload starts without the earlier subscriptions.
                    disposables.clear()
                    requestMessageList(false)
                }
            }
            16 -> {
                val item = target as NotificationItem
                // Selection toggles only while showShadowMask is true. It sends the message id
                // with checked inverted, and message!! throws if message is null.
                if (item.showShadowMask) {
                    item.selectListener?.invoke(item.message!!.id, !item.checked)
                }
            }
            17 -> {
                val dialog = target as RatingDialog
                dialog.dismiss()
            }
            18 -> {
                val fragment = target as PaymentDialogFragment
                with(fragment.viewModel) {
                    // Removing the previous channelSubscriber from disposables before a new
                    // request keeps it from being left alongside the new one.
                    channelSubscriber?.let {
                        disposables.remove(it)
                    }
                    requestPaymentChannels()
                }
            }
            19 -> {
                val fragment = target as ProfileFragment
                fragment.requireContext().apply {
                    // The activity starts from the fragment's context, and the event is logged to
                    // both trackers afterwards.
                    val intent = Intent(this, ReadingPreferenceActivity::class.java)
                    startActivity(intent)
                }
                ExternalEventTracker.mFbLogger.logEvent("reading_pref_click")
                ExternalEventTracker.mAnalytics.readingPrefClick()
            }
            20 -> {
                val fragment = target as RankingFragment
                // Reloads the ranking list with the argument 1.
                fragment.requestRankingList(1)
            }
            21 -> {
                val dialog = target as CommentFloatFragment
                dialog.dismiss()
            }
            22 -> {
                val dialog = target as RateDialog
                dialog.dismiss()
            }
            23 -> {
                // The cast throws if the fragment is hosted by any activity other than
                // EndActivity.
                val fragment = target as EndFragment
                (fragment.requireActivity() as EndActivity).onBackPressed()
            }
            24 -> {
                val fragment = target as ReadingPreferenceFragment
                // Finishes at once with finish, with no transition call, unlike the close cases
                // above.
                fragment.requireActivity().finish()
            }
            25 -> {
                val item = target as MissionPointStoreItem
                item.pointStoreListener?.invoke()
            }
            26 -> {
                val layout = target as SearchFilterLayout
                // The panel hides first, then the pending choices are applied.
                layout.visibility = View.GONE
                // update is true when any pending filter differs from the applied one. For
                // example, with the same tag and status but sortFilter "new" against selectedSort
                // "hot", update is true.
                val update = layout.selectedTag != layout.tagFilter ||
                    layout.selectedStatus != layout.statusFilter ||
                    layout.selectedSort != layout.sortFilter
                layout.apply {
                    // Each pending value is copied into the applied one, including null, and the
                    // pending values are then reset to null for the next opening.
                    selectedTag = tagFilter
                    selectedStatus = statusFilter
                    selectedSort = sortFilter
                    tagFilter = null
                    statusFilter = null
                    sortFilter = null
                    // The listener receives the change flag together with the selection that is
                    // now applied.
                    submitListener?.invoke(update, selectedTag, selectedStatus, selectedSort)
                }
            }
            27 -> {
                val dialog = target as CommonTwoDialog
                // The confirm callback runs before the dismiss, and the dialog is dismissed even
                // when onConfirm is null.
                dialog.onConfirm?.invoke()
                dialog.dismiss()
            }
            28 -> {
                val fragment = target as BindEmailOrForgotPwdFragment
                // Checks whether the field is masked by comparing with the shared
                // PasswordTransformationMethod instance, then switches to the other method and the
                // matching icon.
                if (fragment.mSetPwdRoot.pwdEdit.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    fragment.mSetPwdRoot.pwdEdit.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Changing the transformation method resets the cursor, so the selection is
                    // moved back to the end of the text.
                    fragment.mSetPwdRoot.pwdEdit.setSelection(fragment.mSetPwdRoot.pwdEdit.text.toString().length)
                    fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_show_pwd)
                } else {
                    fragment.mSetPwdRoot.pwdEdit.transformationMethod = PasswordTransformationMethod.getInstance()
                    fragment.mSetPwdRoot.pwdEdit.setSelection(fragment.mSetPwdRoot.pwdEdit.text.toString().length)
                    fragment.mSetPwdRoot.pwdSwitch.setImageResource(R.drawable.ic_email_input_hide_pwd)
                }
            }
            else -> {
                // Covers every type not listed above, so any unknown code is cast to
                // ChangeEmailFragment. It sends the code and starts the resend timer, as in case
                // 14.
                val fragment = target as ChangeEmailFragment
                fragment.viewModel.sendBindEmailCode(fragment.email, fragment.codeType)
                fragment.resendTimer.start()
            }
        }
        // Reached by every branch except the library case's early returns, which record the click
        // themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
