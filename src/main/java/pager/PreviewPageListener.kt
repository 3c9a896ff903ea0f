package pager

import androidx.viewpager.widget.ViewPager
import app.framework.common.ui.feedback.preview.PreviewActivity

/**
 * Moves the selected dot of the preview's page indicator to the page now shown.
 */
class PreviewPageListener(private val activity: PreviewActivity) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        val container = activity.mIndicatorContainer
        for (index in 0 until container.childCount) {
            val dot = container.getChildAt(index) as? android.widget.ImageView ?: continue
            dot.setImageDrawable(if (index == position) activity.mSelected else activity.mDefault)
        }
    }
}
