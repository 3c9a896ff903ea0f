package app.framework.common.ui.bookdetail

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first FOLD_LINE lines while folded and all of it when unfolded; a click
 * switches between the two and tells the fold listener the new state. The text keeps all its
 * lines in the layout, so lineCount is the full text's line count.
 */
class FolderTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun interface OnFoldStateChangeListener {
        fun onFoldStateChanged(folded: Boolean)
    }

    private var foldListener: OnFoldStateChangeListener? = null

    private var folded = true

    /** The whole text, folded or not. */
    val contentText: CharSequence
        get() = text ?: ""

    init {
        maxLines = FOLD_LINE
        setOnClickListener {
            folded = !folded
            maxLines = if (folded) FOLD_LINE else Int.MAX_VALUE
            foldListener?.onFoldStateChanged(folded)
        }
    }

    fun setFoldListener(listener: OnFoldStateChangeListener?) {
        foldListener = listener
    }

    fun getFoldLine(): Int = FOLD_LINE

    /** [text] laid out at this view's text width and paint. */
    fun buildLayout(text: CharSequence): Layout {
        val width = (width - compoundPaddingLeft - compoundPaddingRight).coerceAtLeast(0)
        return StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setLineSpacing(lineSpacingExtra, lineSpacingMultiplier)
            .setIncludePad(includeFontPadding)
            .build()
    }

    private companion object {
        const val FOLD_LINE = 3
    }
}
