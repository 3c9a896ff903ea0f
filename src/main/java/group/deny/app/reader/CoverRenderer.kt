package group.deny.app.reader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.core.content.ContextCompat
import app.framework.common.ui.bookdetail.epoxy_models.ageRatingToIconRes
import app.model.Book
import app.text.layout.TextRenderer
import com.fingerread.app.R
import util.dp
import util.sp
import reader.TextLine
import kotlin.math.abs

class CoverRenderer(
    val book: Book,
    val context: Context,
) {

    val textPaint = TextPaint()
    val copyrightText = context.getString(R.string.copyright_reader)
    val ageWarningOne = context.getString(R.string.age_warning_one)
    val ageWarningTwo = context.getString(R.string.age_warning_two)
    /**
     * Nullable because getDrawable may return null; the age-rating branch draws it only through
     * ?.let, so a missing icon just leaves a gap.
     */
    val coverDrawable = ContextCompat.getDrawable(
        context,
        book.ageClass.ageRatingToIconRes()
    )

    /**
     * These lazy drawables are loaded on first use and fail with an exception through !! if
     * getDrawable returns null.
     */
    val backgroundImage by lazy { ContextCompat.getDrawable(context, R.drawable.reader_cover_bg)!! }
    val nightBackgroundImage by lazy { ContextCompat.getDrawable(context, R.drawable.reader_cover_bg_night)!! }
    val emptyCover by lazy { ContextCompat.getDrawable(context, R.drawable.reader_cover_empty)!! }
    val coverShader by lazy { ContextCompat.getDrawable(context, R.drawable.reader_cover_shader)!! }
    val nightCoverShader by lazy { ContextCompat.getDrawable(context, R.drawable.reader_cover_shader_night)!! }
    /**
     * Title lines drawn one per row below the cover; drawCover only reads this list.
     */
    val items = ArrayList<TextLine>()
    /**
     * One Canvas is rebound to each target bitmap in drawCover and unbound at its end.
     */
    val canvas = Canvas()
    val bounds = Rect()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Each layer's bounds are set just before it is drawn, so later layers paint over earlier
     * ones.
     */
    fun drawCover(
        background: Drawable,
        bitmap: Bitmap,
        image: Bitmap?,
        layout: TextRenderer,
    ) {
        val textRenderer = layout
        val width = textRenderer.width
        val height = textRenderer.height

        // Example at 1080x1920: coverTop is 330.24, the cover runs from x 324 to 756 and is 576
        // tall, so its bottom edge is at 906.24.
        val coverTop = height * 0.172F
        // With width 1080, shadeHeight is 180 and shadeOffset is about 73.8, so the shade's bottom
        // edge sits near y 980, below the cover bottom, and the shade spans x 280 to 799.
        val shadeHeight = width * .5 / 3.0
        val shadeOffset = 25 * shadeHeight / 61
        canvas.setBitmap(bitmap)
        background.draw(canvas)
        val option = layout.option
        if (option.isNightMode) {
            nightBackgroundImage.draw(canvas)
            nightCoverShader.run {
                val y = coverTop + width * 0.4 * 4 / 3.0 + shadeOffset
                setBounds((width * 0.26).toInt(), (y - shadeHeight).toInt(), (width * 0.74).toInt(), y.toInt())
                draw(canvas)
            }
        } else {
            backgroundImage.draw(canvas)
            coverShader.run {
                val y = coverTop + width * 0.4 * 4 / 3.0 + shadeOffset
                setBounds((width * 0.26).toInt(), (y - shadeHeight).toInt(), (width * 0.74).toInt(), y.toInt())
                draw(canvas)
            }
        }

        // The image is drawn at its own pixel size, unscaled, with its top-left corner at the
        // cover origin; only the placeholder is stretched to the exact 3:4 cover box.
        if (image != null) {
            canvas.drawBitmap(image, width * 0.3F, coverTop, null)
        } else {
            emptyCover.run {
                setBounds(
                    (width * 0.3).toInt(),
                    coverTop.toInt(),
                    (width * 0.7).toInt(),
                    (coverTop + width * 0.4 * 4 / 3.0).toInt()
                )
                draw(canvas)
            }
        }

        val context = textRenderer.context
        val textPaint = textPaint
        textPaint.set(context.textPaint)
        textPaint.textSize = 24F.sp
        textPaint.textAlign = Paint.Align.CENTER
        // Title text starts 20dp below the cover bottom.
        var offsetY = 20F.dp + width * 0.4F * 4 / 3F + coverTop
        val lineHeight = context.textPaint.fontMetrics.let { abs(it.ascent - it.descent) }
        // Each line is centred by its measured width, and offsetY moves down one ascent-to-descent
        // height of the renderer's paint per line.
        items.forEach { item ->
            val offsetX = ((width - item.width) / 2)
            textRenderer.drawLine(canvas, book.name, item, offsetX, offsetY)
            offsetY += lineHeight
        }

        val paint = paint
        paint.textSize = 14F.sp
        paint.color = ContextCompat.getColor(
            this.context,
            if (option.isNightMode) R.color.color_99fff else R.color.color_22162E
        )

        // The author appears only when isOriginal is 1, userId is positive and the name is not
        // empty.
        var showAuthor = book.isOriginal == 1
        if (book.userId <= 0) showAuthor = false
        val authorName = book.authorName
        if (showAuthor && authorName.isNotEmpty()) {
            paint.getTextBounds(authorName, 0, authorName.length, bounds)
            // The text bounds' height is added before drawing because drawText takes a baseline,
            // so the name sits fully below the last title line.
            offsetY += bounds.height() + 8F.dp
            canvas.drawText(
                authorName,
                (width - bounds.width()) / 2,
                offsetY,
                paint
            )
        }

        textPaint.isFakeBoldText = false
        paint.textSize = 9F.sp
        paint.fontMetricsInt.let { metrics ->
            val charHeight = -metrics.top + metrics.bottom
            if (book.ageClass.isBlank()) {
                var offsetX = width / 2F
                var offsetY = height - charHeight - option.marginBottom
                val text = copyrightText
                val copyrightPaint = textRenderer.context.centeredPaint
                copyrightPaint.set(textRenderer.context.basePaint)
                copyrightPaint.textAlign = Paint.Align.CENTER
                // Adding the ascent's absolute value turns the top position into a baseline, so
                // the text's top lands charHeight plus marginBottom above the page bottom.
                canvas.drawText(text, offsetX, abs(textRenderer.context.basePaint.ascent()) + offsetY, copyrightPaint)
            } else {
                paint.color = ContextCompat.getColor(
                    this.context,
                    if (option.isNightMode) R.color.color_4dfff else R.color.color_4d000
                )
                val ageWarningOne = ageWarningOne
                // Split the first warning at its line break, if it has one
                var firstTip = ""
                var tipTwo = ""
                // Without a newline, or with one at index 0, firstTip stays empty and the else
                // branch draws the whole warning as one line.
                if (ageWarningOne.contains("\n")) {
                    firstTip = ageWarningOne.substring(0, ageWarningOne.indexOf("\n"))
                    tipTwo = ageWarningOne.substring(ageWarningOne.indexOf("\n"), ageWarningOne.length)
                }
                val ageIcon = coverDrawable
                val ageText = ageWarningTwo
                // This baseline is shared by both layouts; every line above it steps up by 1.5dp
                // plus charHeight.
                val offsetY = height - charHeight - option.marginBottom * 5 - option.marginEnd * 2
                // Split layout, from bottom to top: ageText at offsetY, tipTwo one step up,
                // firstTip two steps up, and the icon with its bottom three steps up minus 2dp.
                if (firstTip.isNotEmpty() && tipTwo.isNotEmpty()) {
                    paint.getTextBounds(ageText, 0, ageText.length, bounds)
                    canvas.drawText(
                        ageText,
                        0,
                        ageText.length,
                        (width - bounds.width()) / 2F,
                        offsetY,
                        paint
                    )

                    paint.getTextBounds(firstTip, 0, firstTip.length, bounds)
                    canvas.drawText(
                        firstTip,
                        0,
                        firstTip.length,
                        (width - bounds.width()) / 2F,
                        offsetY - (1.5F.dp + charHeight) - (1.5F.dp + charHeight),
                        paint
                    )

                    paint.getTextBounds(tipTwo, 0, tipTwo.length, bounds)
                    canvas.drawText(
                        tipTwo,
                        0,
                        tipTwo.length,
                        (width - bounds.width()) / 2F,
                        offsetY - (1.5F.dp + charHeight),
                        paint
                    )

                    ageIcon?.let {
                        var drawLoc = (width - it.intrinsicWidth) / 2F
                        var outLocHeight = offsetY - (1.5F.dp + charHeight) * 3F - 2F.dp
                        it.setBounds(
                            drawLoc.toInt(),
                            (outLocHeight - it.intrinsicHeight).toInt(),
                            (drawLoc + it.intrinsicWidth).toInt(),
                            outLocHeight.toInt()
                        )
                        // The icon is made partly transparent in night mode and fully opaque
                        // otherwise.
                        it.alpha = if (option.isNightMode) 150 else 255
                        it.draw(canvas)
                    }
                } else {
                    // Single-line layout: ageText at offsetY, the whole warning one step up, and
                    // the icon bottom two steps up minus 2dp.
                    paint.getTextBounds(ageText, 0, ageText.length, bounds)
                    canvas.drawText(
                        ageText,
                        0,
                        ageText.length,
                        (width - bounds.width()) / 2F,
                        offsetY,
                        paint
                    )

                    paint.getTextBounds(ageWarningOne, 0, ageWarningOne.length, bounds)
                    canvas.drawText(
                        ageWarningOne,
                        0,
                        ageWarningOne.length,
                        (width - bounds.width()) / 2F,
                        offsetY - (1.5F.dp + charHeight),
                        paint
                    )

                    ageIcon?.let {
                        var drawLoc = (width - it.intrinsicWidth) / 2F
                        var outLocHeight = offsetY - (1.5F.dp + charHeight) * 2F - 2F.dp
                        it.setBounds(
                            drawLoc.toInt(),
                            (outLocHeight - it.intrinsicHeight).toInt(),
                            (drawLoc + it.intrinsicWidth).toInt(),
                            outLocHeight.toInt()
                        )
                        it.alpha = if (option.isNightMode) 150 else 255
                        it.draw(canvas)
                    }
                }
            }
        }

        // Unbinds the bitmap so the shared Canvas does not keep drawing into it or hold a
        // reference after this call.
        canvas.setBitmap(null)
    }

}
