/*
 * After each Epoxy model build, posts the fragment's visibilityRunnable on its binding root 200 ms
 * later, but only while the fragment is attached and visible.
 */
package app.framework.common.ui.exclusive

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

class ExclusiveBuildListener(val fragment: ExclusiveFragment) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.mBinding.root.postDelayed(
                fragment.visibilityRunnable,
                200L
            )
        }
    }
}
