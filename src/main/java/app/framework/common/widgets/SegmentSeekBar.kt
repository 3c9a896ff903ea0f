/*
 * Draws a bar split into progressMax equal segments and lets the user choose how many are filled,
 * from 1 to progressMax. Attributes set the segment count, starting value, colors, corner radius
 * and divider width. onDraw paints the track, the filled width and the dividers from the current
 * value. Touch moves map the x position to a segment through the progress setter, which redraws
 * and reports onProgressChanged. A release also reports onSeekFinished.
 */
package app.framework.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.fingerread.app.R

class SegmentSeekBar(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var progressMax = 5
        private set
    private var currentProgress = 1
    var progress: Int
        get() = currentProgress
        set(value) {
            // The value is kept between 1 and progressMax.
            val finalValue = Math.max(Math.min(value, progressMax), 1)
            // Example with progressMax 5: setting 7 stores 5 and setting 0 stores 1. Listeners
            // hear nothing when the clamped value equals the current one.
            if (finalValue != currentProgress) {
                currentProgress = finalValue
                postInvalidate()
                seekListener?.onProgressChanged(currentProgress)
            }
        }
    private var trackColor: Int = Color.GRAY
    private var progressColor = Color.WHITE
    private var dividerColor = Color.LTGRAY
    private val rect = RectF()
    private val cornerRadius: Int
    private val dividerWidth: Int
    private var seekListener: OnSeekListener? = null

    init {
        paint.style = Paint.Style.FILL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SegmentSeekBar, 0, 0)
        progressMax = typedArray.getInt(R.styleable.SegmentSeekBar_segmentMax, 5)
        // The attribute value is only raised to at least 1 here. It does not go through the
        // progress setter, so no listener is called.
        currentProgress = Math.max(typedArray.getInt(R.styleable.SegmentSeekBar_segmentProgress, 1), 1)
        trackColor = typedArray.getColor(R.styleable.SegmentSeekBar_segmentTrackColor, Color.GRAY)
        cornerRadius = typedArray.getDimensionPixelSize(R.styleable.SegmentSeekBar_segmentCornerRadius, 0)
        progressColor = typedArray.getColor(R.styleable.SegmentSeekBar_segmentProgressColor, Color.WHITE)
        dividerColor = typedArray.getColor(R.styleable.SegmentSeekBar_segmentDividerColor, Color.LTGRAY)
        dividerWidth = typedArray.getDimensionPixelSize(R.styleable.SegmentSeekBar_segmentDividerWidth, 0)
        typedArray.recycle()
    }

    fun setColors(progressColor: Int, trackColor: Int, dividerColor: Int) {
        this.progressColor = progressColor
        this.trackColor = trackColor
        this.dividerColor = dividerColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.xfermode = null
        paint.color = trackColor
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(
            rect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )
        // Example: width 500, progressMax 5 and progress 2 give a filled width of 200.
        val progressWidth = width.toFloat() / progressMax * progress
        rect.set(0f, 0f, progressWidth, height.toFloat())
        paint.color = progressColor
        canvas.drawRoundRect(
            rect,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            paint
        )

        paint.color = dividerColor
        for (i in 1 until progressMax) {
            // Dividers sit on each inner segment boundary, at 100, 200, 300 and 400 in that
            // example. dividerWidth / 2 is integer division, so a width of 3 spans from boundary -
            // 1 to boundary + 2.
            val dividerGap = width.toFloat() / progressMax * i
            canvas.drawRect(
                dividerGap - dividerWidth / 2,
                0f,
                dividerGap - dividerWidth / 2 + dividerWidth,
                height.toFloat(),
                paint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Claiming the down and blocking the parent keeps the move and up events coming
                // here. A tap with no move sets progress only on release.
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE ->  {
                // width / progressMax is integer division. Example: 500 / 5 = 100, and x 250 gives
                // 2.5, truncated to 2, so segment 3. A finger past either end is clamped by the
                // setter.
                val progress = event.x / (width / progressMax)
                if (progress.toInt() + 1 != this.progress) {
                    this.progress = progress.toInt() + 1
                }
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val progress = event.x / (width / progressMax)
                if (progress.toInt() + 1 != this.progress) {
                    this.progress = progress.toInt() + 1
                }
                // Fires on every release, including one where the last move already set progress.
                seekListener?.onSeekFinished(this.progress)
                parent.requestDisallowInterceptTouchEvent(false)
                return true
            }
            else -> {
                parent.requestDisallowInterceptTouchEvent(false)
                return false
            }
        }
    }

    fun setOnSeekListener(onSeekListener: OnSeekListener) {
        seekListener = onSeekListener
    }

    abstract class OnSeekListener {
        /**
         * Called from the progress setter, so programmatic changes are reported here as well as
         * drags.
         */
        abstract fun onProgressChanged(progress: Int)
        abstract fun onSeekFinished(newProgress: Int)
    }
}
