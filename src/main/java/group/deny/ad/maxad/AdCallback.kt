package group.deny.ad.maxad

/**
 * Lifecycle callbacks for one ad: load success, load failure and dismissal.
 */
interface AdCallback {
    fun onAdLoaded()

    fun onAdFailed()

    fun onAdDismissed()
}
