package group.deny.ad.maxad

/**
 * Lifecycle callbacks for one ad: load success, load failure, dismissal and the earned reward.
 */
interface AdCallback {
    fun onAdLoaded()

    fun onAdFailed()

    fun onAdDismissed()

    fun onAdRewarded()
}
