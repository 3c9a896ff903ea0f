/*
 * Holds the settings for a chapter discount or free badge and a set of reusable drawing objects,
 * and turns badge text into a wrapped StaticLayout measured with this badge's own text paint.
 */
package group.deny.app.reader

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import app.framework.common.ui.reader.drawable.ChapterUnlockDrawable
import app.text.layout.TextRenderer
import drawable.LayoutCache

/**
 * 章节折扣和免费角标
 */
class DiscountBadge(
    val type: Int,
    val scale: Float,
    val discountText: String,
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int,
    val marginStart: Int,
    val marginEnd: Int,
    val showBorder: Boolean,
    val showIcon: Boolean,
) {
    var unlockDrawable: ChapterUnlockDrawable? = null
    /**
     * The Canvas, TextPaint and Rect are kept per instance so drawing can reuse them.
     */
    val layoutCache = LayoutCache()
    val canvas = Canvas()
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    val bounds = Rect()

    /**
     * Its width comes from the renderer's option margins, not from this class's marginStart field.
     */
    fun buildLayout(
        textRenderer: TextRenderer,
        text: String,
        centered: Boolean
    ): StaticLayout {
        // The text width is the renderer width minus marginStart on each side.
        val width =
            textRenderer.run { width - option.marginStart * 2 }
        // Lines use a 1.1 spacing multiplier plus 1px; text longer than 10 lines is cut at the end
        // with an ellipsis.
        return StaticLayout.Builder
            .obtain(text, 0, text.length, textPaint, width.toInt())
            .setAlignment(if (centered) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(1F, 1.1F)
            .setMaxLines(10)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()
    }

}
