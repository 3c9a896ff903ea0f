/*
 * Swaps the Discover header's look when the app bar collapses or expands. Both the container and
 * the top panel get a new background. The tab titles are rebuilt with a new DiscoverTitleAdapter,
 * either in dark-and-accent colors or all in white. The fragment's isFirstLoad flag records which
 * palette is installed, so the adapter is replaced once per change of state rather than on every
 * callback.
 */
package app.framework.common.ui.discover

import android.graphics.Color
import androidx.core.content.ContextCompat
import app.framework.common.ui.comment.AppBarStateChangeListener
import com.fingerread.app.R
import com.google.android.material.appbar.AppBarLayout

class DiscoverAppBarListener(val fragment: DiscoverFragment) : AppBarStateChangeListener() {
    override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
        // Any state other than COLLAPSED takes the white branch.
        if (state == State.COLLAPSED) {
            fragment.binding.apply {
                container.setBackgroundResource(R.drawable.top_panel_background)
                topPanel.setBackgroundResource(R.drawable.top_panel_background)
                // DiscoverTitleAdapter.c also sets this shared flag to true each time it builds a
                // title view.
                if (this@DiscoverAppBarListener.fragment.isFirstLoad) {
                    val normalColor = Color.parseColor("#333333")
                    val selectColor = ContextCompat.getColor(this@DiscoverAppBarListener.fragment.requireContext(), R.color.colorAccent)

                    this@DiscoverAppBarListener.fragment.commonNavigator.adapter = DiscoverTitleAdapter(this@DiscoverAppBarListener.fragment, normalColor, selectColor)
                    this@DiscoverAppBarListener.fragment.isFirstLoad = false
                }
            }
        } else {
            fragment.binding.apply {
                container.setBackgroundResource(R.drawable.bg_home_top)
                topPanel.setBackgroundResource(R.drawable.bg_home_top)
                if (!this@DiscoverAppBarListener.fragment.isFirstLoad) {
                    val normalColor = Color.parseColor("#FFFFFF")
                    val selectColor = Color.parseColor("#FFFFFF")
                    this@DiscoverAppBarListener.fragment.commonNavigator.adapter = DiscoverTitleAdapter(this@DiscoverAppBarListener.fragment, normalColor, selectColor)
                    this@DiscoverAppBarListener.fragment.isFirstLoad = true
                }
            }
        }
    }
}
