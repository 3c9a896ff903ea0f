/*
 * Routes mission screen actions to the rewards fragment. Check-in either starts the request
 * through the fragment's view model or sends the user to login. The rules action opens a rules
 * dialog.
 */
package app.framework.common.ui.rewards

import android.os.Bundle
import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.dialog.NormalRulesDialog
import app.framework.common.ui.login.LoginActivity
import app.model.WelfareSignItem
import com.fingerread.app.R

class RewardsMissionActions(private val fragment: RewardsFragment) :
    MissionActions {
    override fun onCheckIn(signItem: WelfareSignItem) {
        // With a user count above zero, a loading dialog shows and the view model's check-in
        // subject receives 1. Otherwise login opens with request code 111 and source page
        // "lottery".
        if (RepositoryProvider.getUserCount() > 0) {
            fragment.loadingDialog.apply {
                setMessage(fragment.getString(R.string.mission_checking_in))
                show()
            }
            fragment.viewModel.checkInSubject.onNext(1)
        } else {
            fragment.startActivityForResult(
                LoginActivity.LoginNavigator.createIntent(fragment.requireContext())
                    .apply {
                        putExtra("source_page", "lottery")
                    },
                111
            )
        }
    }

    override fun onShowRules() {
        val dialog = NormalRulesDialog()
        dialog.arguments = Bundle().apply {
            putString("rule_title", null)
            putString("rule_desc", null)
        }
        // Shown through the rewards fragment's parent fragment manager, with no tag.
        dialog.show(fragment.parentFragmentManager, null)
    }
}
