package group.deny.ad.maxad

internal class RewardAdCallback(
    private val fragment: AdDelegateFragment,
    private val key: String,
    private val callback: ((Int, Int) -> Unit)?,
) : AdCallback {

    override fun onAdLoaded() {
        AdDelegateFragment.notifyPageUpdated(fragment, key)
    }

    override fun onAdDismissed() {
        AdDelegateFragment.notifyPageUpdated(fragment, key)
    }

    override fun onAdFailed() {
    }

    /**
     * AdManager calls this when the user has earned the reward. The show count is decremented first. The
     * reward goes to callback if one is set, otherwise through rewardSubject. A missing config
     * gives type 0 and value 0.
     */
    override fun onAdRewarded() {
        fragment.decrementAdShowNum(key)
        if (callback == null) {
            val viewModel = fragment.viewModel
            val disposable = viewModel.adRepository
                .getRewardByAd(
                    type = fragment.adManager.getAdConfig(key)?.type ?: 0,
                    value = fragment.adManager.getAdConfig(key)?.reward ?: 0
                )
                .doOnSuccess {
                    viewModel.rewardSubject.onNext(it)
                }
                .subscribe()
            // Added to the ViewModel's disposables so the lookup is disposed in onCleared.
            viewModel.disposables.add(disposable)
        } else {
            callback(
                fragment.adManager.getAdConfig(key)?.type ?: 0,
                fragment.adManager.getAdConfig(key)?.reward ?: 0
            )
        }
    }
}
