/*
 * After each Epoxy model build and diff, the fragment's runnable is posted to run on its root view
 * 200 ms later, unless the fragment is detached or not visible.
 */
package app.framework.common.ui.ranking

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener

class RankingBuildListener(private val fragment: RankingFragment) : OnModelBuildFinishedListener {
    override fun onModelBuildFinished(result: DiffResult) {
        if (fragment.isDetached || !fragment.isVisible) return
        val binding = fragment.binding!!
        binding.root.postDelayed(fragment.runnable, 200L)
    }
}
