package app.framework.common.ui.reader

import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.framework.common.ui.settings.email.dpToPx
import app.ui.binding.ReaderLayoutBinding
import com.fingerread.app.R
import app.model.PromptInfo
import kotlin.Unit

class BookFreeInfoLambda(private val fragment: ReaderFragment) : (PromptInfo) -> Unit {
    override fun invoke(promptInfo: PromptInfo) {
        // A promptId of 0 means there is no timed prompt, so the countdown is hidden.
        if (promptInfo.promptId != 0) {
            // The countdown sits just under the reader header: top inset (marginTop + marginTopExtra)
            // plus header height (row line height + marginTop), as the page draws it,
            // pulled up by 2 dp. The params are assigned back so the new margin applies.
            val params = (fragment.binding as ReaderLayoutBinding).limitTime.layoutParams as FrameLayout.LayoutParams
            params.topMargin = (fragment.readerConfig.marginTop + fragment.readerConfig.marginTopExtra + (fragment.binding as ReaderLayoutBinding).readerPageView.renderer.context.lineHeight() + fragment.readerConfig.marginTop - dpToPx(2f)).toInt()
            (fragment.binding as ReaderLayoutBinding).limitTime.layoutParams = params
            (fragment.binding as ReaderLayoutBinding).limitTime.setElapseTime(promptInfo.promptTime)
            (fragment.binding as ReaderLayoutBinding).limitTime.setTimePattern(fragment.getString(R.string.reader_timer_pattern))
            (fragment.binding as ReaderLayoutBinding).limitTime.start()
            (fragment.binding as ReaderLayoutBinding).limitTime.isVisible = true
            (fragment.binding as ReaderLayoutBinding).limitTime.setOnClickListener(LimitTooltipClickListener(fragment, promptInfo))
        } else {
            (fragment.binding as ReaderLayoutBinding).limitTime.isGone = true
        }
    }
}
