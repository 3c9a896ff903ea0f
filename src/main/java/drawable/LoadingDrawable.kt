/*
 * Draws a quarter arc that spins around the centre of its bounds. A ValueAnimator sweeps angle
 * from 0 to 360 once a second, linearly and without end. Each frame stores the angle and
 * invalidates, so draw starts the arc there. start and stop run and cancel that animator.
 */
package drawable

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

/**
 * A loading spinner: a quarter arc in the tint's default colour that turns once a second around
 * the middle of its bounds while running.
 */
class LoadingDrawable(private val tint: ColorStateList) : Drawable(), Animatable {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = tint.defaultColor
    }
    private val arc = RectF()
    private var angle = 0f
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000L
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidateSelf()
        }
    }

    val running: Boolean
        get() = animator.isRunning

    override fun draw(canvas: Canvas) {
        val size = minOf(bounds.width(), bounds.height()).toFloat()
        if (size <= 0f) return
        paint.strokeWidth = size / 10f
        // Shrinks the square by half a stroke on each side so the round stroke stays within the
        // smaller side. For 40×60 bounds that gives stroke 4 and a centred 36 px square.
        val half = (size - paint.strokeWidth) / 2f
        arc.set(bounds.exactCenterX() - half, bounds.exactCenterY() - half, bounds.exactCenterX() + half, bounds.exactCenterY() + half)
        canvas.drawArc(arc, angle, 90f, false, paint)
    }

    override fun start() {
        // Guarded so a second start does not restart the turn from angle 0.
        if (!animator.isRunning) animator.start()
    }

    override fun stop() {
        // cancel leaves angle where it was, so the arc stays frozen there until start runs the
        // animator again.
        animator.cancel()
    }

    override fun isRunning(): Boolean = running

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
