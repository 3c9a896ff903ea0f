/*
 * Wraps a LoadingDrawable as the view's background and starts its animation at construction. After
 * that, it stops or restarts the animation as the visibility passed to onVisibilityChanged moves
 * away from or back to VISIBLE.
 */
package app.framework.common.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.fingerread.app.R
import drawable.LoadingDrawable

/**
 * Shows an animated LoadingDrawable as its background, tinted from its loadingTint attribute or
 * colorAccent by default.
 */
class LoadingView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val loadingDrawable: LoadingDrawable

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LoadingView)
        val tint = typedArray.getColor(
            R.styleable.LoadingView_loadingTint,
            ContextCompat.getColor(context, R.color.colorAccent)
        )
        // The tint is read first because the TypedArray must not be used after recycle.
        typedArray.recycle()
        loadingDrawable =
            LoadingDrawable(ColorStateList.valueOf(tint))
        background = loadingDrawable
        loadingDrawable.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        with(loadingDrawable) {
            if (visibility == VISIBLE) {
                // The drawable's running flag is checked so that start and stop are only called
                // when the state actually changes.
                if (!running) {
                    start()
                }
            } else {
                if (running) {
                    stop()
                }
            }
        }
    }
}
