/*
 * One click listener that serves two screens, chosen by kind, with first, second and third cast to
 * the types each branch needs. Kind 0 handles a popup action button: it routes the action URL with
 * source "popup" and dismisses the dialog on success. If routing returns false, it opens login
 * instead and leaves the dialog open. Any other kind handles a ranking filter popup. It finds the
 * clicked child text view, stores its index as the fragment's right position, rebuilds the title
 * and requests the list with 1. It then colours the clicked option colorAccent and the others
 * color_333333, and dismisses the popup window. Both paths then report the click to Sensors
 * analytics.
 */
package app.framework.common

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.ranking.RankingFragment
import app.framework.common.view.actiondialog.ActionDialog
import app.model.RankingTitle
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.domain.model.RankingSelect
import com.elritix.domain.model.RankingTab
import app.useraction.UserActionPopActionDetail
import navigation.UrlRouter

class MultiClickListener(
    val first: Any,
    val kind: Int,
    val second: Any,
    val third: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (first as ActionDialogDelegateFragment).let { fragment ->
                    (second as UserActionPopActionDetail).let { popAction ->
                        (third as ActionDialog).let { dialog ->
                            if (!UrlRouter.openUrlWithSource(fragment.requireContext(), popAction.action,
                                    "popup")) {
                                // Reached only when openUrlWithSource returns false.
                                LoginActivity.LoginNavigator.start(fragment.requireContext())
                            } else {
                                dialog.dismiss()
                            }
                        }
                    }
                }
            }
            else -> {
                (first as LinearLayout).let { layout ->
                    @Suppress("UNCHECKED_CAST") (second as List<RankingSelect>).let { rightTypeTitles ->
                        (third as RankingFragment).let { fragment ->
                            var pos = 0
                            // Every child must be a TextView or the cast throws; pos matches an
                            // index in rightTypeTitles only if the children follow the list's
                            // order.
                            for (rightTypeTitleView in layout.children) {
                                (rightTypeTitleView as TextView).let { tv ->
                                    if (view == tv) {
                                        // A clicked child past the end of the list is still
                                        // recoloured but changes no selection.
                                        if (pos < rightTypeTitles.size) {
                                            fragment.mRightPos = pos
                                            // The title combines the left tab's rank type with the
                                            // chosen right option; the flag is true for a list of
                                            // 3 options and false for a list of 1.
                                            fragment.mController.setRightTitleView(RankingTitle(
                                                (fragment.mRankingTabAdapter.data[fragment.mLeftPos] as RankingTab).rankTypeTitle,
                                                rightTypeTitles[fragment.mRightPos].rankTitle,
                                                rightTypeTitles.size > 1
                                            ))
                                            // Called only after mRightPos and the title have been
                                            // updated.
                                            fragment.requestRankingList(1)
                                        }
                                    }
                                    tv.setTextColor(
                                        if (view == tv) ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.colorAccent
                                        )
                                        else ContextCompat.getColor(
                                            fragment.requireContext(),
                                            R.color.color_333333
                                        )
                                    )
                                }
                                // Advances for every child, matched or not, so pos stays equal to
                                // the child's index.
                                pos++
                                fragment.mPopWindow.dismiss()
                            }
                        }
                    }
                }
            }
        }
        // Runs after either branch, so both kinds of click are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
