package app.framework.common.ui.reader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.ReaderGuideBinding
import util.DensityUtil

/**
 * Reader guide overlay that inflates its layout as a child and exposes the binding. Only the tips
 * text is set through a method.
 */
class GuideLayout : FrameLayout {
    val binding: ReaderGuideBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflated with attachToRoot false, then added by hand, so the binding wraps the child
        // view inside this frame.
        binding = LayoutInflater.from(context).inflate(R.layout.reader_guide_layout, this, false)
            .apply { addView(this) }
            .let { ReaderGuideBinding.bind(it) }
        DensityUtil.dpToPx(40f)
    }

    fun setGuideTips(tips: String) {
        binding.tipsText.text = tips
    }
}
