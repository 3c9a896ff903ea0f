/*
 * A custom view meant to show a list of PreferenceUI items. It claims touch gestures through a
 * GestureDetector and collects the items passed to setData. It always measures to the sizes its
 * parent offers. onDraw adds nothing to the base View's drawing, and selectData always returns an
 * empty list.
 */
package app.framework.common.widgets.preference

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

@SuppressLint("ClickableViewAccessibility")
class PreferenceBubbleView(context: Context?) : View(context) {

    companion object {

        const val defaultIndex = 0
    }

    /**
     * The detector is built on first touch. onDown returns true so the rest of each gesture keeps
     * arriving. Scroll and fling report the event as consumed, while single taps return false.
     */
    private val mDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.OnGestureListener {
            override fun onDown(e: MotionEvent) = true

            override fun onShowPress(e: MotionEvent) = Unit

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                return false
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ) = true

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ) = true

            override fun onLongPress(e: MotionEvent) = Unit

        })
    }

    /**
     * The detector's result decides whether this view keeps getting the touch stream. Because
     * onDown returns true, every ACTION_DOWN is claimed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mDetector.onTouchEvent(event)
    }

    private var mData: MutableList<PreferenceUI> = mutableListOf()

    val selectData: List<PreferenceUI>
        get() = emptyList()

    /**
     * This appends rather than replaces, so passing the same list twice keeps both copies. An
     * empty list leaves the current data unchanged.
     */
    fun setData(data: List<PreferenceUI>) {
        if (data.isNotEmpty()) {
            mData.addAll(data)
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // getSize ignores the spec's mode, so an AT_MOST 1080 width is taken as 1080, the parent's
        // upper bound.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
