/*
 * A function object that forwards each VipDailyRewards it receives to the view model's
 * dailyRewardsSubject.
 */
package app.framework.common.ui.exchange

import app.model.VipDailyRewards

private class VipDailyRewardsCallback(
    private val viewModel: ExchangeViewModel
) : (VipDailyRewards) -> Unit {
    override fun invoke(rewards: VipDailyRewards) {
        viewModel.dailyRewardsSubject.onNext(rewards)
    }
}
