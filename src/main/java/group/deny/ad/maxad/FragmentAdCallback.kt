/*
 * Accept and dismiss both tell AdDelegateFragment that the page for key has updated.
 */
package group.deny.ad.maxad

internal class FragmentAdCallback constructor(
    private val fragment: AdDelegateFragment,
    private val key: String
) : AdActionListener {
    override fun onAccept() {
        AdDelegateFragment.notifyPageUpdated(fragment, key)
    }

    override fun onDismiss() {
        AdDelegateFragment.notifyPageUpdated(fragment, key)
    }
}
