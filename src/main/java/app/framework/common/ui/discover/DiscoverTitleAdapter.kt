/*
 * Builds the Discover tab strip: one bold title per entry in the fragment's featureAdapter, plus a
 * rounded line indicator, all drawn in the colors the caller passes in. Each title's click goes to
 * a TabClickListener that moves the pager to that index.
 */
package app.framework.common.ui.discover

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import app.framework.common.widgets.TextSizeTransitionPageTitleView
import jf.a_2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import util.DensityUtil
import util.dpToPxTruncated

/**
 * 发现页的 标签栏
 */
class DiscoverTitleAdapter(
    val fragment: DiscoverFragment,
    val normalColor: Int,
    val selectedColor: Int
) : a_2() {

    /**
     * The tab count follows featureAdapter.items, so c() must only be asked for indices below this
     * size.
     */
    override fun a(): Int {
        return fragment.featureAdapter.items.size
    }


    override fun b(context: Context): LinePagerIndicator {
        val indicator = LinePagerIndicator(context)
        // MODE_EXACTLY uses lineWidth, which gives a fixed bar 32dp wide and 8dp tall with 2dp
        // corners, shifted by a yOffset of -4dp.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = DensityUtil.dpToPx(8f).toFloat()
        indicator.lineWidth = DensityUtil.dpToPx(32f).toFloat()
        indicator.roundRadius = DensityUtil.dpToPx(2f).toFloat()
        indicator.yOffset = DensityUtil.dpToPx(-4f).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(selectedColor)
        return indicator
    }

    override fun c(context: Context, index: Int): TextSizeTransitionPageTitleView {
        // Writes the shared flag that DiscoverAppBarListener reads to tell which palette is
        // installed.
        fragment.isFirstLoad = true
        val titleView = TextSizeTransitionPageTitleView(context)
        titleView.text = fragment.featureAdapter.items[index].name
        titleView.normalColor = normalColor
        titleView.selectedColor = selectedColor
        // The title grows from 16 to 18 as it becomes selected, and the setTextSize call starts it
        // at the normal size.
        titleView.normalTextSize = 16f
        titleView.selectedTextSize = 18f
        titleView.setTextSize(16f)
        titleView.paint.isFakeBoldText = true
        titleView.setPadding(
            dpToPxTruncated(12),
            0,
            dpToPxTruncated(12),
            0
        )
        titleView.setOnClickListener(TabClickListener(fragment, index))
        return titleView
    }

}
