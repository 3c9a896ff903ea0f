package group.deny.ad.maxad

/**
 * Told by an interstitial's listener how its showing ended: accepted (display failed) or dismissed
 * (load failed).
 */
interface AdActionListener {
    fun onAccept()

    fun onDismiss()
}
