/*
 * After each Epoxy model build, schedules the fragment's visibility check to run 200 ms later on
 * the root view, but only while the fragment is attached and visible.
 */
package app.framework.common.ui.home

import app.ui.binding.HomePageBinding
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

class HomeScrollCallback(private val fragment: HomeFragment) : OnModelBuildFinishedListener {

    override fun onModelBuildFinished(result: DiffResult) {
        if (!fragment.isDetached && fragment.isVisible) {
            val viewBinding = fragment.binding
            viewBinding!!
            val visibilityCheckRunnable = fragment.visibilityRunnable
            (viewBinding as HomePageBinding).rootView.postDelayed(visibilityCheckRunnable, 200L)
        }
    }
}
