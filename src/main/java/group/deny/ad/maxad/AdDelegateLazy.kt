/*
 * Lazily provides one headless AdDelegateFragment attached to the host fragment's child fragment
 * manager under the tag "AdDelegateFragment". It builds that fragment from the initializer's ad
 * unit list only when no fragment with that tag exists. Once the delegate is set, reads return it
 * without locking; until then they fall back to double-checked locking on this instance.
 */
package group.deny.ad.maxad

import androidx.fragment.app.Fragment

class AdDelegateLazy(private val initializer: () -> ArrayList<String>, private val hostFragment: Fragment) :
    Lazy<AdDelegateFragment> {
    private var delegateFragment: AdDelegateFragment? = null

    @Volatile
    private var cachedDelegateFragment: AdDelegateFragment? = null
    override val value: AdDelegateFragment
        get() {
            return delegateFragment ?: synchronized(this) {
                val fragmentManager = hostFragment.childFragmentManager
                return@synchronized if (delegateFragment == null) {
                    // Reusing a fragment already registered under the tag, such as one the manager
                    // restored, avoids adding a second delegate.
                    val restored = fragmentManager.findFragmentByTag("AdDelegateFragment")
                    if (restored is AdDelegateFragment) {
                        delegateFragment = restored
                    } else {
                        delegateFragment = AdDelegateFragment.newInstance(initializer())
                        // commit() schedules the add asynchronously, so a tag lookup may not find
                        // this fragment until the transaction runs; the field holds it in the
                        // meantime.
                        fragmentManager.beginTransaction()
                            .add(delegateFragment!!, "AdDelegateFragment").commit()
                    }
                    delegateFragment!!
                } else if (cachedDelegateFragment != null) {
                    cachedDelegateFragment!!
                } else {
                    // Reuse a delegate fragment that is still attached to the host
                    val localCache =
                        fragmentManager.findFragmentByTag("AdDelegateFragment")
                    if (localCache != null && localCache is AdDelegateFragment) {
                        cachedDelegateFragment = localCache
                        cachedDelegateFragment!!
                    } else {
                        fragmentManager.beginTransaction()
                            .add(delegateFragment!!, "AdDelegateFragment").commit()
                        delegateFragment!!
                    }
                }
            }
        }

    override fun isInitialized(): Boolean {
        throw NullPointerException()
    }
}
