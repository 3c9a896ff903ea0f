/*
 * Image view that turns a touch-down into one of three callbacks by testing where it lands against
 * two rectangles given as fractions of the view size. setAreas must run before the first touch,
 * because the areas and the listener are read without checks.
 */
package app.framework.common.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class AreaClickView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private lateinit var mCancelArea: RectF
    private lateinit var mConfirmArea: RectF
    private var listener: OnAreaClickListener? = null

    /**
     * Areas are given as fractions of the view size: left, top, right, bottom.
     */
    fun setAreas(listener: OnAreaClickListener, cancelArea: FloatArray, confirmArea: FloatArray) {
        this.listener = listener
        this.mCancelArea = RectF(cancelArea[0], cancelArea[1], cancelArea[2], cancelArea[3])
        this.mConfirmArea = RectF(confirmArea[0], confirmArea[1], confirmArea[2], confirmArea[3])
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Dividing by width and height normalizes the touch, e.g. x=150 in a 300-pixel-wide
            // view is tested as 0.5. Cancel is checked first, so it wins where the areas overlap.
            if (mCancelArea.contains(event.x / width, event.y / height)) {
                listener!!.onCancelClick()
                return true
            }
            if (mConfirmArea.contains(event.x / width, event.y / height)) {
                listener!!.onConfirmClick()
                return true
            }
            // An outside touch still falls through to the default handling below.
            listener!!.onOutsideClick()
        }
        return super.onTouchEvent(event)
    }

    interface OnAreaClickListener {
        fun onCancelClick()
        fun onConfirmClick()
        fun onOutsideClick()
    }

}
