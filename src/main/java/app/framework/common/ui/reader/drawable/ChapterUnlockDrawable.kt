/*
 * Draws a chapter-unlock panel onto a reader page canvas and maps later taps on it back to
 * actions. draw lays the panel out from the bottom of the page upward, using the TextRenderer's
 * width, height and option: first a themed bottom bar with the coin, voucher and gem balances,
 * then a price row above it, then a stack of buttons. The buttons depend on login state, whether
 * the three balances cover realPrice, unlockType and isVip. Each drawn button stores its area in a
 * RectF field, and dispatchClick tests taps against those fields, so it answers from whatever the
 * latest draw left there. One TextPaint is shared by every shape and string, so each step sets the
 * size, color, style and alignment it needs before using it.
 */
package app.framework.common.ui.reader.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.framework.common.injection.RepositoryProvider
import com.fingerread.app.R
import app.text.layout.TextRenderer
import util.DensityUtil
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.abs
import util.dpToPxTruncated

/**
 * Every constructor value is fixed for the drawable's lifetime. Only isAutoChecked changes after
 * construction. Inside draw, a local width taken from the renderer hides the width parameter, so
 * that parameter is reached only as this.width, in the discount label.
 */
class ChapterUnlockDrawable(
    private val context: Context,
    private val layout: TextRenderer,
    private val width: Float,
    discountText: String,
    private val originalPrice: Int,
    private val gemCount: Int,
    private val realPrice: Int,
    private val unlockType: Int,
    private val coinCount: Int,
    private val voucherCount: Int,
    private val loggedIn: Boolean,
    private val isVip:Boolean
) : Drawable() {
    /**
     * These pixel sizes are computed once, when the drawable is created, and draw reuses them
     * unchanged. The dp values come from dpToPxTruncated and the sp values from
     * DensityUtil.spToPx.
     */
    private val discountTagOffset = dpToPxTruncated(14)
    private val autoUnlockIconSize = dpToPxTruncated(16)
    private val horizontalMargin = dpToPxTruncated(44)
    private val buttonGap = dpToPxTruncated(14)
    private val buttonHeight = dpToPxTruncated(48)
    private val buttonTextSize = DensityUtil.spToPx(16F)
    private val coinIconSize = dpToPxTruncated(20)
    private val bottomBarHeight = dpToPxTruncated(45)
    private val balanceTextSize = DensityUtil.spToPx(9.6F)
    private val labelTextSize = DensityUtil.spToPx(14F)
    private val autoUnlockTextSize = DensityUtil.spToPx(14F)
    private val priceTextSize = DensityUtil.spToPx(16F)
    private val vipTextSize = DensityUtil.spToPx(14F)
    private val discountTextSize = DensityUtil.spToPx(10F)
    private val discountSpacing = dpToPxTruncated(7)
    private val priceBaselineOffset = dpToPxTruncated(28)
    /**
     * Starts true. dispatchClick flips it; draw reads it to pick the checked or unchecked icon,
     * and the unlock-chapter action receives it.
     */
    private var isAutoChecked = true
    /**
     * autoUnlockRect is the icon's area. autoUnlockTextRect is a larger tap area around the icon
     * and its label. draw fills both only in the branch that shows the auto-unlock option, and
     * dispatchClick tests both.
     */
    private val autoUnlockRect = RectF()
    private val autoUnlockTextRect = RectF()
    /**
     * Loaded from resources on first use, which is the first draw that reaches the auto-unlock
     * option. The !! throws a NullPointerException if ContextCompat.getDrawable returns null.
     */
    private val autoCheckedIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_radio_btn_checked)!!
    }
    private val autoUncheckedIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_radio_btn_unchecked)!!
    }
    /**
     * Button hit areas. Each starts as an empty RectF, and RectF.contains is false for an empty
     * rectangle, so a button that was never drawn cannot be tapped. A rectangle is rewritten in
     * place only when its button is drawn, and otherwise keeps its last values.
     */
    private val ontAllUnlockRect = RectF()
    private val unlockChapterRect = RectF()
    private val unlockBulkRect = RectF()
    private val getCoinsRect = RectF()
    private val unlockBookRect = RectF()
    private val signInRect = RectF()
    private val vipRect = RectF()
    /**
     * The single paint for fills, outlines and text. Whatever size, color, style or strike-through
     * state the previous step left on it carries into the next step.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Returns the baseline that vertically centers one line of textPaint's current text size in a
     * band of height viewHeight starting at top. Example: ascent -30, descent 8, height 48 gives
     * (48 - 38) / 2 + top + 30 = top + 35. Callers must therefore set textSize before calling.
     */
    private fun calcTextBaseline(top: Float, viewHeight: Int): Float {
        val fontMetrics = textPaint.fontMetrics
        val distance = (fontMetrics.descent + abs(fontMetrics.ascent))
        val baseline = (viewHeight - distance) / 2 + top + abs(fontMetrics.ascent)
        return baseline
    }

    private val coinIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_mine_coins)!!
    }
    /**
     * Returns the same lazy instance every time. Each setBounds call therefore moves one shared
     * icon, and later code that reads coinDrawable.bounds sees the most recent placement.
     */
    private val coinDrawable: Drawable
        get() = coinIcon

    /**
     * Wraps a string into a StaticLayout no wider than maxWidth. Lines are centered by default or
     * start-aligned when center is false, spacing is 1.1 times the line height plus 1px, and text
     * is cut with an ellipsis after 10 lines.
     */
    private fun buildLayout(
        it: String,
        maxWidth: Int,
        center: Boolean = true
    ): StaticLayout {
        // The layout measures with textPaint as it is now and keeps a reference to it for drawing.
        // Callers therefore set size and color before building and draw the result before changing
        // the paint.
        return StaticLayout.Builder.obtain(it, 0, it.length, textPaint, maxWidth)
            .setAlignment(
                if (center) {
                    Layout.Alignment.ALIGN_CENTER
                } else {
                    Layout.Alignment.ALIGN_NORMAL
                }
            )
            .setLineSpacing(1F, 1.1F)
            .setMaxLines(10)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()
    }

    private val voucherIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_mine_voucher)!!
    }


    private val gemsIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_mine_gems)!!
    }

    private val discountOffIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_reader_discount_off)!!
    }

    private val vipIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.ic_reader_sub_to_vip)!!
    }
    /**
     * Both getters below return the lazily loaded icon, so each draw repositions one instance.
     */
    private val vipDrawable get()=vipIcon

    private val vipRightIcon by lazy {
        ContextCompat.getDrawable(context, R.drawable.icon_reader_member_right)!!
    }
    private val vipRightDrawable get()=vipRightIcon


    /**
     * Draws the whole panel within bounds. The not-logged-in case returns early. Otherwise draw
     * paints the bottom bar, the price row, and one of three button layouts. Every button it draws
     * also updates that button's RectF, which is what dispatchClick reads afterwards.
     */
    override fun draw(canvas: Canvas) {
        // Hides the width constructor parameter: all horizontal layout in draw uses the renderer's
        // width.
        val width=layout.width
        textPaint.style = Paint.Style.FILL
        var top = bounds.top.toFloat()
        // Only the sign-in branch uses top. Every other element is positioned from bounds.bottom
        // or layout.height.
        top += DensityUtil.dpToPx(20F)
        val buttonTextSize = buttonTextSize
        // Without login, only a pill-shaped sign-in button is drawn, 44dp in from each side and
        // 20dp below the top of bounds.
        if (!loggedIn) {
            textPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
            signInRect.set(
                horizontalMargin.toFloat(),
                top,
                width - horizontalMargin.toFloat(),
                top + buttonHeight
            )
            // A corner radius of half the button height turns both short ends into semicircles.
            // Every button in this method uses the same radius.
            canvas.drawRoundRect(
                signInRect,
                (buttonHeight / 2).toFloat(),
                (buttonHeight / 2).toFloat(),
                textPaint
            )
            textPaint.color = ContextCompat.getColor(context, R.color.white)
            textPaint.textSize = buttonTextSize
            textPaint.textAlign = Paint.Align.CENTER
            // The text is centered horizontally by Paint.Align.CENTER at width / 2, and vertically
            // by calcTextBaseline within the button's height.
            canvas.drawText(
                context.getString(R.string.text_sign_in),
                (width / 2),
                calcTextBaseline(top, buttonHeight),
                textPaint
            )
            // Skips the bar, the prices and every other button. Their rectangles keep the values
            // from any earlier logged-in draw.
            return
        }

        // The bar's fill color comes from the theme id. Five ids map to fixed colors, and only
        // when none matches do night mode or the default decide.
        val readerViewOption = layout.option
        if (readerViewOption.getThemeId() == "theme.1") {
            textPaint.color = Color.parseColor("#FFEBE1CA")
        } else if (readerViewOption.getThemeId() == "theme.2") {
            textPaint.color = Color.parseColor("#FFEBCD8B")
        } else if (readerViewOption.getThemeId() == "theme.3") {
            textPaint.color = Color.parseColor("#FFECC6D6")
        } else if (readerViewOption.getThemeId() == "theme.4") {
            textPaint.color = Color.parseColor("#FFF7F8FC")
        } else if (readerViewOption.getThemeId() == "theme.5") {
            textPaint.color = Color.parseColor("#FFA5CFA6")
        }else if (readerViewOption.isNightMode) {
            textPaint.color = Color.parseColor("#FF292623")
        }else {
            textPaint.color =  Color.parseColor("#FFF7F8FC")
        }

        // The bar covers the full width of bounds, with its bottom edge on bounds.bottom and its
        // height equal to bottomBarHeight.
        val rectF = RectF(bounds)
        canvas.drawRect(
            rectF.left,
            rectF.bottom - bottomBarHeight,
            rectF.right,
            rectF.bottom,
            textPaint
        )

        // All widths are measured before anything is drawn, because the label and the numbers use
        // different text sizes and the totals are needed to center the row.
        textPaint.isStrikeThruText = false
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.textSize = labelTextSize
        val labelTextWidth = textPaint.measureText(context.getString(R.string.subscribe_balance_label))
        textPaint.textSize = balanceTextSize
        val coinTextWidth = textPaint.measureText(coinCount.toString())
        val voucherTextWidth = textPaint.measureText(voucherCount.toString())
        val vipTextWidth = textPaint.measureText(gemCount.toString())

        // Total row width: label, three numbers, three coin-sized icons, 8dp after the label and
        // 4dp after each icon.
        val balanceWidth = labelTextWidth + coinTextWidth + voucherTextWidth + vipTextWidth + dpToPxTruncated(8) + coinIconSize * 3 + dpToPxTruncated(
            4
        ) * 3
        // Starts the row so that balanceWidth plus 20dp on each side is centered. Example: width
        // 1080 and balanceWidth 600 with 20dp = 60px gives (1080 - 720) / 2 = 180.
        val startX = (width - (balanceWidth + dpToPxTruncated(20) * 2)) / 2
        // In night mode, the option's themeFontSize value is used as the paint color. Otherwise a
        // fixed resource color is used.
        textPaint.color = if (readerViewOption.isNightMode) readerViewOption.themeFontSize else ContextCompat.getColor(context,R.color.color_A3A1A6)
        textPaint.textSize = labelTextSize
        textPaint.isStrikeThruText = false
        // One baseline, centered in the bar at label size, is shared by the label and all three
        // numbers.
        val textY = calcTextBaseline(
            rectF.bottom - bottomBarHeight,
            bottomBarHeight
        )
        canvas.drawText(
            context.getString(R.string.subscribe_balance_label),
            startX.toFloat(),
            textY,
            textPaint
        )
        val iconLeft = startX + labelTextWidth + dpToPxTruncated(8)
        // Centers the icon vertically in the bar. With a 45dp bar and a 20dp icon, the top is
        // 32.5dp above bounds.bottom and the bottom is 12.5dp above it.
        coinDrawable.setBounds(
            iconLeft.toInt(),
            (rectF.bottom - (bottomBarHeight + coinIconSize) / 2).toInt(),
            (coinIconSize + iconLeft).toInt(),
            (rectF.bottom - (bottomBarHeight - coinIconSize) / 2).toInt()
        )
        coinDrawable.draw(canvas)
        val startXLeft = iconLeft + coinIconSize + dpToPxTruncated(4)
        textPaint.color = if (readerViewOption.isNightMode) readerViewOption.themeFontSize else ContextCompat.getColor(context,R.color.color_22162E)
        textPaint.textSize = balanceTextSize
        canvas.drawText(coinCount.toString(), startXLeft.toFloat(), textY, textPaint)
        // Each following group starts 20dp after the previous number's measured width. The voucher
        // and gem icons copy the coin icon's top and bottom so all three line up.
        val voucherLeft = startXLeft + coinTextWidth + dpToPxTruncated(20)
        voucherIcon.setBounds(
            voucherLeft.toInt(),
            coinDrawable.bounds.top,
            (voucherLeft + coinIconSize).toInt(),
            coinDrawable.bounds.bottom
        )
        voucherIcon.draw(canvas)
        val voucherTextLeft = voucherLeft + coinIconSize + dpToPxTruncated(4)
        canvas.drawText(voucherCount.toString(), voucherTextLeft.toFloat(), textY, textPaint)
        val vipLeft = voucherTextLeft + voucherTextWidth + dpToPxTruncated(20)
        gemsIcon.setBounds(
            vipLeft.toInt(),
            coinDrawable.bounds.top,
            (vipLeft + coinIconSize).toInt(),
            coinDrawable.bounds.bottom
        )
        gemsIcon.draw(canvas)
        val vipTextLeft = vipLeft + coinIconSize + dpToPxTruncated(4)
        canvas.drawText(gemCount.toString(), vipTextLeft.toFloat(), textY, textPaint)
        textPaint.isStrikeThruText = false
        textPaint.textSize = labelTextSize
        // Measures the price row's parts: the price label at label size, one coin icon, and the
        // real price at price size.
        var priceLabel = context.getString(R.string.unlock_dia_price)
        val startXLabelWidth = textPaint.measureText(priceLabel)
        val startXDiaWidth = coinIconSize

        // Label width plus icon width plus 2dp on each side of the icon, giving the offset where
        // the price digits start.
        val startXPriceWidth = dpToPxTruncated(2) + startXLabelWidth + startXDiaWidth + dpToPxTruncated(2)
        textPaint.textSize = priceTextSize
        var diaRealPriceWidth =  textPaint.measureText(realPrice.toString())
        val startXRealPriceWidth =  startXPriceWidth + diaRealPriceWidth
        // When realPrice differs from originalPrice, the row also shows the struck-through
        // original price and a discount tag, and it sits 12dp above the bar instead of 3dp.
        if (realPrice!=originalPrice) {

            // textYPrice is the bottom of a 28dp band. Every element in this row is centered in
            // the band from textYPrice - 28dp to textYPrice.
            val textYPrice = rectF.bottom - bottomBarHeight - dpToPxTruncated(12)
            //打折文本
            var offText=""
            val locale= RepositoryProvider.userLocale
            // Builds the tag text from this.width. For simplified or traditional Chinese, 0.85
            // becomes round(85) / 10.0 = 8.5, shown as "8.5". In other locales it becomes round((1
            // - 0.85) * 100) = 15, shown as "15%".
            offText = if (locale == Locale.SIMPLIFIED_CHINESE || locale == Locale.TRADITIONAL_CHINESE) {
                context.getString(
                    R.string.reader_subscribe_off,
                    BigDecimal("${Math.round(this.width * 100) / 10.0}").stripTrailingZeros().toPlainString()
                )
            }  else {
                context.getString(R.string.reader_subscribe_off,"${Math.round(((1) - this.width) * 100)}%")
            }

            //打折原始价格
            textPaint.textSize=discountTextSize
            // The original price is measured at discount size with strike-through on, matching how
            // it is drawn later.
            textPaint.isStrikeThruText=true
            val diaOriginalWidth = textPaint.measureText(originalPrice.toString())

            val startXDiaOriginalPriceWidth = dpToPxTruncated(2) + diaOriginalWidth + dpToPxTruncated(4)

            //打折底框的  长度
            textPaint.isStrikeThruText=false
            var offTextWidth=textPaint.measureText(offText)
            // Width of the original price with its gaps, plus the tag, which is the text width
            // plus discountSpacing on each side.
            val startXOffWidth= startXDiaOriginalPriceWidth  + offTextWidth+ (discountSpacing * 2)

            textPaint.textSize = labelTextSize
            textPaint.color =if (readerViewOption.isNightMode) readerViewOption.themeFontSize else ContextCompat.getColor(context, R.color.color_888888)

            // Centers the combined row: label, icon, real price, original price and tag.
            val startXY=((width  - (startXRealPriceWidth + startXOffWidth)) / 2)
            var text = context.getString(R.string.unlock_dia_price)
            canvas.drawText(
                text,
                startXY,
                calcTextBaseline(textYPrice - priceBaselineOffset, priceBaselineOffset),
                textPaint
            )
            //价格以前的金币
            val iconLeftPrice = (startXY + startXLabelWidth + dpToPxTruncated(2) )
            // Places the shared coin icon in the price band. This overwrites its bar position,
            // which does no harm because all three bar icons have already been drawn.
            coinDrawable.setBounds(
                iconLeftPrice.toInt(),
                (textYPrice - (priceBaselineOffset + coinIconSize) / 2).toInt(),
                (coinIconSize + iconLeftPrice).toInt(),
                (textYPrice - (priceBaselineOffset - coinIconSize) / 2).toInt()
            )
            coinDrawable.draw(canvas)
            //打折的真实价格
            textPaint.textSize =priceTextSize
            textPaint.color =if (readerViewOption.isNightMode) readerViewOption.themeFontSize else ContextCompat.getColor(context, R.color.color_333333)
            // The real price starts 2dp after the icon. Because its width was measured at price
            // size, the original price can follow it directly.
            val startDiaRealPriceWidth =  (iconLeftPrice+ coinIconSize + dpToPxTruncated(2))
            canvas.drawText(realPrice.toString(), startDiaRealPriceWidth , calcTextBaseline(textYPrice - priceBaselineOffset,priceBaselineOffset), textPaint)

            //打折以前的原价

            textPaint.color =if (layout.option.isNightMode) layout.option.themeFontSize else Color.parseColor("#FFD2D2D2")
            textPaint.isStrikeThruText=true
            textPaint.textSize=discountTextSize

            val startDiaOriginalPriceWidth =  (startDiaRealPriceWidth+ diaRealPriceWidth + dpToPxTruncated(2))
            // The original price is drawn at the smaller discount size. Its baseline is moved down
            // by half the size difference so it sits lower beside the larger real price.
            canvas.drawText(originalPrice.toString(), startDiaOriginalPriceWidth, (priceTextSize - discountTextSize) / 2+ calcTextBaseline(textYPrice - priceBaselineOffset,priceBaselineOffset), textPaint)

           textPaint.isStrikeThruText=false
            // 打折框
            val offRectLeft= startDiaOriginalPriceWidth+diaOriginalWidth + dpToPxTruncated(4)
            textPaint.color = ContextCompat.getColor(context, R.color.color_reader_discount)
            textPaint.textSize = discountTextSize
            textPaint.textAlign = Paint.Align.LEFT
            // The tag background starts 4dp after the original price and is offTextWidth plus 2 *
            // discountSpacing wide. Its top is taken from coinDrawable.bounds, so this must run
            // after the price-row setBounds above.
            discountOffIcon.setBounds(offRectLeft.toInt(),
                coinDrawable.bounds.top +  dpToPxTruncated(3) ,
                (offRectLeft + offTextWidth+(discountSpacing*2)).toInt(),
                coinDrawable.bounds.top + discountTagOffset + dpToPxTruncated(3))
            discountOffIcon.draw(canvas)
            //打折字
            canvas.drawText(offText, offRectLeft+discountSpacing, calcTextBaseline(textYPrice - priceBaselineOffset,priceBaselineOffset), textPaint)

        }else{

            // Without a discount, the row keeps only the label, icon and real price, and its band
            // ends 3dp above the bar.
            val textYPrice = rectF.bottom - bottomBarHeight - dpToPxTruncated(3)

            textPaint.textSize = labelTextSize
            textPaint.color=if (readerViewOption.isNightMode) readerViewOption.themeFontSize else ContextCompat.getColor(context, R.color.color_A3A1A6)
            // Centers label, icon and price. Example: width 1080 and a total of 300 give a start x
            // of 390.
            val startXY=((width  - (startXPriceWidth+diaRealPriceWidth)) / 2)

            canvas.drawText(
                context.getString(R.string.unlock_dia_price),
                startXY,
                calcTextBaseline(textYPrice - priceBaselineOffset, priceBaselineOffset),
                textPaint
            )

            //价格以前的金币
            val iconLeftPrice = (startXY + startXLabelWidth + dpToPxTruncated(2) )
            coinDrawable.setBounds(
                iconLeftPrice.toInt(),
                (textYPrice - (priceBaselineOffset + coinIconSize) / 2).toInt(),
                (coinIconSize + iconLeftPrice).toInt(),
                (textYPrice - (priceBaselineOffset - coinIconSize) / 2).toInt()
            )
            coinDrawable.draw(canvas)
            //真实价格
            textPaint.textSize =priceTextSize
            textPaint.color =if (readerViewOption.isNightMode) readerViewOption.themeFontSize else ContextCompat.getColor(context, R.color.color_333333)
            val startDiaRealPriceWidth =  (iconLeftPrice+ coinIconSize + dpToPxTruncated(2))
            canvas.drawText(realPrice.toString(), startDiaRealPriceWidth , calcTextBaseline(textYPrice - priceBaselineOffset,priceBaselineOffset), textPaint)

        }






        // Every balance counts toward the price. Example: 3 vouchers, 5 coins and 0 gems against a
        // price of 10 gives 8 < 10, which shows the get-coins layout.
        val hasEnoughCoins = voucherCount + coinCount + gemCount >= realPrice
        //会员
        vipRect.also { vipRect->
            if (!hasEnoughCoins) {
                //余额不足：获取金币按钮
                val ontAllUnlockButtonTop = layout.height - dpToPxTruncated(190)
                textPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
                // The get-coins button's bottom edge is 190dp above the renderer's height.
                getCoinsRect.set(
                    horizontalMargin.toFloat(),
                    ontAllUnlockButtonTop - buttonHeight,
                    width - horizontalMargin.toFloat(),
                    ontAllUnlockButtonTop
                )
                canvas.drawRoundRect(
                    getCoinsRect,
                    (buttonHeight / 2).toFloat(),
                    (buttonHeight / 2).toFloat(),
                    textPaint
                )
                textPaint.color = ContextCompat.getColor(context, R.color.white)
                textPaint.textSize = buttonTextSize
                textPaint.textAlign = Paint.Align.LEFT
                canvas.save()
                val text =
                    context.getString(R.string.subscribe_button_get_coins).uppercase(Locale.ROOT)
                // The label is wrapped to the button's inner width and centered. The translate
                // puts the layout's vertical middle at the middle of the button.
                var layoutText = buildLayout(text, (layout.width - horizontalMargin * 2).toInt())
                canvas.translate(
                    horizontalMargin.toFloat(),
                    ontAllUnlockButtonTop - (layoutText.height + buttonHeight) / 2
                )
                layoutText.draw(canvas)
                canvas.restore()
                // For unlockType 4, a line of text 10dp above the button says the whole book will
                // be unlocked, wrapped between the option's start margins.
                if (unlockType == 4) {
                    textPaint.color =
                        if (layout.option.isNightMode) layout.option.themeFontSize else ContextCompat.getColor(
                            context,
                            R.color.color_1B1B1B
                        )
                    textPaint.textSize = labelTextSize
                    textPaint.isStrikeThruText = false
                    canvas.save()
                    val textRollowBook = context.getString(R.string.will_unlock_all_chapters_of_the_book)
                    layoutText = buildLayout(
                        textRollowBook,
                        (width - layout.option.marginStart * 2).toInt()
                    )
                    canvas.translate(
                        layout.option.marginStart.toFloat(),
                        ontAllUnlockButtonTop - buttonHeight - layoutText.height - dpToPxTruncated(10)
                    )
                    layoutText.draw(canvas)
                    canvas.restore()
                }
                //会员状态 不显示
                if (!isVip) {
                    // Non-VIP users also get a VIP row. Its top is 170dp above the renderer's
                    // height, which puts it 20dp below the button above.
                    val subscribeButtonTop = layout.height - dpToPxTruncated(170)
                    vipRect.set(
                        horizontalMargin.toFloat(),
                        subscribeButtonTop,
                        width - horizontalMargin.toFloat(),
                        subscribeButtonTop + buttonHeight
                    )
                    // The VIP icon is a 24dp square, 13dp in from the row's left and 11dp down
                    // from its top.
                    vipDrawable.setBounds(
                        (vipRect.left + dpToPxTruncated(13)).toInt(),
                        (vipRect.top + dpToPxTruncated(11)).toInt(),
                        (vipRect.left + dpToPxTruncated(37)).toInt(),
                        (vipRect.top + dpToPxTruncated(35)).toInt()
                    )
                    vipDrawable.draw(canvas)
                    // The right-hand icon sits between 24dp and 16dp in from the row's right edge,
                    // inset 18dp from the top and 19dp from the bottom.
                    vipRightDrawable.setBounds(
                        (vipRect.right - dpToPxTruncated(24)).toInt(),
                        (subscribeButtonTop + dpToPxTruncated(18)).toInt(),
                        (vipRect.right - dpToPxTruncated(16)).toInt(),
                        (vipRect.bottom - dpToPxTruncated(19)).toInt()
                    )
                    vipRightDrawable.draw(canvas)
                    val vipText = context.getString(R.string.detail_dialog_discount_join_vip_des)
                    textPaint.color = ContextCompat.getColor(
                        context, R.color.color_reader_to_vip_text
                    )
                    textPaint.textSize = vipTextSize
                    // The text starts 44dp in and may use the row width minus 74dp, which leaves
                    // room for both icons. It is start-aligned and centered vertically by the
                    // translate.
                    layoutText = buildLayout(
                        vipText, (vipRect.right - vipRect.left - dpToPxTruncated(74)).toInt(),
                        false
                    )
                    canvas.save()
                    canvas.translate(
                        vipRect.left + dpToPxTruncated(44), subscribeButtonTop
                                + (buttonHeight - layoutText.height) / 2
                    )
                    textPaint.textAlign = Paint.Align.LEFT

                    layoutText.draw(canvas)
                    canvas.restore()
                }
            } else if (unlockType == 4) {
                // With enough balance and unlockType 4, an unlock-book button takes the get-coins
                // button's position. A tap on it is handled like the chapter button.
                val paidUnlockTop = layout.height - dpToPxTruncated(190)
                textPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
                unlockBookRect.set(horizontalMargin.toFloat(), paidUnlockTop - buttonHeight, width - horizontalMargin.toFloat(), paidUnlockTop)
                canvas.drawRoundRect(unlockBookRect,( buttonHeight / 2).toFloat(), ( buttonHeight/ 2).toFloat(), textPaint)
                textPaint.color =  ContextCompat.getColor(context, R.color.white)
                textPaint.textSize = buttonTextSize
                textPaint.textAlign = Paint.Align.LEFT
                canvas.save()
                val text = context.getString(R.string.subscribe_button_unlock_book).uppercase(Locale.ROOT)
                val textLayout = buildLayout(text, (width - horizontalMargin * 2).toInt())
                canvas.translate(horizontalMargin.toFloat(), paidUnlockTop - (buttonHeight + textLayout.height) / 2)
                textLayout.draw(canvas)
                canvas.restore()
                // The book note's bottom is 20dp, plus a further 10dp, above the top of the
                // button.
                val textY = (paidUnlockTop - buttonHeight) - dpToPxTruncated(20)
                textPaint.color =  if (layout.option.isNightMode) layout.option.themeFontSize  else ContextCompat.getColor(context, R.color.color_1B1B1B)
                textPaint.textSize = labelTextSize
                textPaint.isStrikeThruText = false
                canvas.save()
                val text1 = context.getString(R.string.will_unlock_all_chapters_of_the_book)
                val layout1 = buildLayout(text1, (width - layout.option.marginStart * 2).toInt())
                canvas.translate(layout.option.marginStart.toFloat(), textY - layout1.height - dpToPxTruncated(10))
                layout1.draw(canvas)
                canvas.restore()
                if (!isVip) {
                    val buttonTopY = layout.height -dpToPxTruncated(170)
                    vipRect.set(horizontalMargin.toFloat(), buttonTopY,
                        width - horizontalMargin.toFloat(), buttonTopY + buttonHeight)
                    textPaint.color =  ContextCompat.getColor(context, R.color.color_reader_to_vip_text)
                    textPaint.textSize = vipTextSize
                    vipDrawable.setBounds((vipRect.left + dpToPxTruncated(13)).toInt(), (vipRect.top + dpToPxTruncated(11)).toInt(),
                        (vipRect.left + dpToPxTruncated(37)).toInt(), (vipRect.top + dpToPxTruncated(35)).toInt())
                    vipDrawable.draw(canvas)
                    vipRightDrawable.setBounds((vipRect.right - dpToPxTruncated(24)).toInt(), (buttonTopY + dpToPxTruncated(18)).toInt(),
                        (vipRect.right - dpToPxTruncated(16)).toInt(), (vipRect.bottom - dpToPxTruncated(19)).toInt())
                    vipRightDrawable.draw(canvas)
                    // The VIP text depends on whether the price is discounted. The get-coins
                    // layout above always uses the discounted text.
                    val text = if (realPrice!=originalPrice) {
                        context.getString(R.string.detail_dialog_discount_join_vip_des)
                    } else {
                        context.getString(R.string.detail_join_vip_des)
                    }
                    val layout2 = buildLayout(text, (vipRect.right - vipRect.left - dpToPxTruncated(74)).toInt(), false)
                    canvas.save()
                    canvas.translate( vipRect.left + dpToPxTruncated(44),(buttonHeight - layout2.height) / 2 + buttonTopY)
                    textPaint.textAlign = Paint.Align.LEFT
                    layout2.draw(canvas)
                    canvas.restore()
                }
            }else{
                // With enough balance for a single chapter, buttons stack upward from 130dp above
                // the renderer's height. textBottom always holds the bottom edge of the next
                // button to place.
                var textBottom=layout.height-dpToPxTruncated(130)
                if (!isVip) {
                    val buttonTopY = textBottom-buttonHeight
                    vipRect.set(horizontalMargin.toFloat(), buttonTopY,
                        width - horizontalMargin.toFloat(), buttonTopY + buttonHeight)
                    textPaint.color = ContextCompat.getColor(context, R.color.color_reader_to_vip_text)
                    textPaint.textSize = vipTextSize
                    vipDrawable.setBounds((vipRect.left + dpToPxTruncated(13)).toInt(), (vipRect.top + dpToPxTruncated(11)).toInt(),
                        (vipRect.left + dpToPxTruncated(37)).toInt(), (vipRect.top + dpToPxTruncated(35)).toInt())
                    vipDrawable.draw(canvas)
                    vipRightDrawable.setBounds((vipRect.right - dpToPxTruncated(24)).toInt(), (buttonTopY + dpToPxTruncated(18)).toInt(),
                        (vipRect.right - dpToPxTruncated(16)).toInt(), (vipRect.bottom - dpToPxTruncated(19)).toInt())
                    vipRightDrawable.draw(canvas)
                    val text = if (realPrice!=originalPrice) {
                        context.getString(R.string.detail_dialog_discount_join_vip_des)
                    } else {
                        context.getString(R.string.detail_join_vip_des)
                    }

                    val layout2 = buildLayout(text, (vipRect.right - vipRect.left - dpToPxTruncated(74)).toInt(), false)
                    canvas.save()
                    canvas.translate(vipRect.left + dpToPxTruncated(44),(buttonHeight - layout2.height) / 2 + buttonTopY)
                    textPaint.textAlign = Paint.Align.LEFT
                    layout2.draw(canvas)
                    canvas.restore()
                    // When a VIP row was drawn, the next button goes buttonGap above it.
                    textBottom = buttonTopY - buttonGap
                }
                // The bulk button is outlined with a 1dp stroke in the accent color, not filled.
                // Its label is drawn in that same accent color.
                textPaint.style = Paint.Style.STROKE
                textPaint.strokeWidth = DensityUtil.dpToPx(1f)
                textPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
                unlockBulkRect.set(horizontalMargin.toFloat(), textBottom - buttonHeight,
                    width - horizontalMargin.toFloat(), textBottom)
                canvas.drawRoundRect(unlockBulkRect,(buttonHeight / 2).toFloat(), (buttonHeight / 2).toFloat(), textPaint)
                textPaint.style = Paint.Style.FILL
                textPaint.textAlign = Paint.Align.LEFT
                textPaint.textSize = buttonTextSize
                canvas.save()
                val text = context.getString(R.string.subscribe_button_unlock_bulk)
                val textLayout = buildLayout(text, (layout.width - horizontalMargin * 2).toInt())
                canvas.translate(horizontalMargin.toFloat(), textBottom - (buttonHeight + textLayout.height) / 2)
                textLayout.draw(canvas)
                canvas.restore()
                // Moves up one button height plus the gap, to the bottom of the chapter button.
                textBottom -= buttonHeight + buttonGap
                unlockChapterRect.set(horizontalMargin.toFloat(), textBottom - buttonHeight,
                    width - horizontalMargin.toFloat(), textBottom)
                // This button is filled, because the style was reset to FILL, and in the accent
                // color left on the paint from the bulk button.
                canvas.drawRoundRect(unlockChapterRect, (buttonHeight / 2).toFloat(), (buttonHeight / 2).toFloat(), textPaint)
                textPaint.color =  ContextCompat.getColor(context, R.color.white)
                canvas.save()
                val text1 = context.getString(R.string.subscribe_button_unlock_chapter)
                val textLayout1 = buildLayout(text1, (layout.width - horizontalMargin * 2).toInt())
                canvas.translate(horizontalMargin.toFloat(), textBottom - (buttonHeight + textLayout1.height) / 2)
                textLayout1.draw(canvas)
                canvas.restore()
                textPaint.color = if (layout.option.isNightMode) layout.option.themeFontSize  else ContextCompat.getColor(context, R.color.color_A3A1A6)
                textPaint.textSize = autoUnlockTextSize
                textPaint.textAlign = Paint.Align.LEFT
                val text2 = context.getString(R.string.reader_setting_auto_unlock)
                val desWidth = textPaint.measureText(text2)
                // Space the option needs on one line: label, icon, 5dp and both start margins.
                // Example: 400 + 48 + 15 + 2 * 48 = 559, which fits a width of 1080.
                val desWitdhAll =
                    desWidth + autoUnlockIconSize + dpToPxTruncated(5) + layout.option.marginStart * 2

                //自动解锁选项放在单章解锁按钮上方，一行放不下时换行
                if (desWitdhAll > width) {
                    // When the option does not fit on one line, the label wraps within the width
                    // left after the margins and the icon, and it is start-aligned.
                    val leftDesMaxWidth= width - layout.option.marginStart * 2-autoUnlockIconSize- dpToPxTruncated(5)
                    val textLayout2 = buildLayout(text2, leftDesMaxWidth.toInt(),false)
                    // The wrapped label's bottom sits 10dp above the top of the chapter button.
                    val top =textBottom - buttonHeight - dpToPxTruncated(10)-textLayout2.height
                    // The tap area spans from 5dp before the start margin to the right margin,
                    // with 5dp extra above and below the text.
                    autoUnlockTextRect.set(
                        (layout.option.marginStart - dpToPxTruncated(5)).toFloat(),
                        top - dpToPxTruncated(5),
                        width - layout.option.marginStart,
                        top + textLayout2.height + dpToPxTruncated(5)
                    )
                    // The icon is centered vertically against the whole wrapped block, at the
                    // start margin.
                    autoUnlockRect.set(layout.option.marginStart.toFloat()
                        ,   (textLayout2.height-autoUnlockIconSize)/2+top,
                        layout.option.marginStart.toFloat()+autoUnlockIconSize,
                        (textLayout2.height+autoUnlockIconSize)/2+top)
                    if (isAutoChecked) {
                        autoCheckedIcon.setBounds(autoUnlockRect.left.toInt(), autoUnlockRect.top.toInt(), autoUnlockRect.right.toInt(), autoUnlockRect.bottom.toInt())
                        autoCheckedIcon.draw(canvas)
                    } else {
                        autoUncheckedIcon.setBounds(autoUnlockRect.left.toInt(), autoUnlockRect.top.toInt(), autoUnlockRect.right.toInt(), autoUnlockRect.bottom.toInt())
                        autoUncheckedIcon.draw(canvas)
                    }
                    canvas.save()
                    canvas.translate(layout.option.marginStart+autoUnlockTextSize+dpToPxTruncated(5),top )
                    textLayout2.draw(canvas)
                    canvas.restore()
                } else {
                    // The single-line option sits above the chapter button's top by 24dp plus
                    // autoUnlockTextSize.
                    val autoUnlockButtonTop = textBottom - buttonHeight - dpToPxTruncated(24) - autoUnlockTextSize
                    // Centers the group horizontally using autoUnlockTextSize, 5dp and the label
                    // width.
                    val autoUnlockButtonLeft = (width - autoUnlockTextSize - dpToPxTruncated(5) - desWidth) / 2
                    autoUnlockRect.set(autoUnlockButtonLeft, autoUnlockButtonTop, autoUnlockButtonLeft + autoUnlockIconSize, autoUnlockButtonTop + autoUnlockIconSize)
                    if (isAutoChecked) {
                        autoCheckedIcon.setBounds(autoUnlockRect.left.toInt(), autoUnlockRect.top.toInt(), autoUnlockRect.right.toInt(), autoUnlockRect.bottom.toInt())
                        autoCheckedIcon.draw(canvas)
                    } else {
                        autoUncheckedIcon.setBounds(autoUnlockRect.left.toInt(), autoUnlockRect.top.toInt(), autoUnlockRect.right.toInt(), autoUnlockRect.bottom.toInt())
                        autoUncheckedIcon.draw(canvas)
                    }
                    // The label starts 5dp after the icon, and its baseline is centered in the
                    // icon's height.
                    canvas.drawText(text2,autoUnlockRect.right + dpToPxTruncated(5),calcTextBaseline(autoUnlockButtonTop, autoUnlockIconSize), textPaint)
                    // The tap area covers the icon and label, with 5dp of padding on the left, top
                    // and bottom, and 10dp between the icon and the label's right end.
                    autoUnlockTextRect.set(autoUnlockButtonLeft - dpToPxTruncated(5),
                        autoUnlockButtonTop - dpToPxTruncated(5), autoUnlockRect.right + dpToPxTruncated(10) + desWidth,
                        autoUnlockButtonTop + autoUnlockIconSize + dpToPxTruncated(5))
                }
            }
        }





    }




    /**
     * Reports the current bounds width, so this is 0 until bounds are set.
     */
    override fun getIntrinsicWidth(): Int {
        return bounds.width()
    }

    /**
     * The alpha is applied to textPaint, which draws every fill, outline and string here, and then
     * a redraw is requested.
     */
    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    /**
     * The filter is stored on the shared paint and takes effect from the next draw, which
     * invalidateSelf requests.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    /**
     * Hands a tap at (x, y) on the unlock page to the button drawn there; false when none was hit.
     * The auto-unlock option only toggles.
     */
    fun dispatchClick(
        x: Float,
        y: Float,
        chapterId: Int,
        listener: group.deny.app.reader.BookPageView2.PageActionListener
    ): Boolean {
        // The first matching rectangle wins, so the auto-unlock areas take priority over any
        // button they overlap.
        when {
            // Only flips the flag, without calling the listener, and still returns true. The new
            // value is passed with the next unlock-chapter action.
            autoUnlockRect.contains(x, y) || autoUnlockTextRect.contains(x, y) -> isAutoChecked = !isAutoChecked
            signInRect.contains(x, y) -> listener.onLoginClick()
            // The chapter button, the book button and ontAllUnlockRect all lead to the same call
            // with the current auto-unlock choice.
            unlockChapterRect.contains(x, y) || unlockBookRect.contains(x, y) || ontAllUnlockRect.contains(x, y) ->
                listener.onUnlockChapter(chapterId, isAutoChecked)
            unlockBulkRect.contains(x, y) -> listener.onDownloadClick(chapterId)
            getCoinsRect.contains(x, y) -> listener.onRechargeClick()
            // vipRect is set only when a non-VIP row was drawn, so for VIP users it stays empty
            // unless an earlier draw set it.
            vipRect.contains(x, y) -> listener.onExchangeClick()
            else -> return false
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
