/*
 * Settles touch conflicts between this list and its parents, in particular an enclosing
 * ViewPager2. dispatchTouchEvent compares each event with the one before it and tells the direct
 * parent whether it may intercept, based on the dominant direction. onTouchEvent switches the
 * pager's isUserInputEnabled. For a horizontal list, the pager gets the swipe only when the list
 * is at its end in that direction. For a vertical list, it gets the swipe when the gesture has
 * been mostly horizontal since ACTION_DOWN. The pager reference is found on attach and cleared on
 * detach, so the pager logic runs only while the list sits inside one.
 */
package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue

/** A [RecyclerView] that solves the conflict with [ViewPager2]. */
class NoConflictRecyclerView : RecyclerView {

    /**
     * Position of the previously dispatched event, used only by dispatchTouchEvent.
     */
    var lastX = 0
    var lastY = 0

    /**
     * Position of the last ACTION_DOWN seen by onTouchEvent; the pager decision measures from
     * here.
     */
    var startX: Int = 0
    var startY: Int = 0

    var viewPager: ViewParent? = null

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // ev.x and ev.y are relative to this view, not to the screen.
        val rawX = ev.x.toInt()
        val rawY = ev.y.toInt()
        when (ev.action) {
            // Blocks interception on down so the parent cannot take the gesture before a direction
            // is known.
            MotionEvent.ACTION_DOWN -> parent.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_MOVE -> {
                // Deltas are taken against the previous event, not the gesture start; for example,
                // (100,50) to (110,53) gives 10 > 3, which counts as horizontal.
                val disX = rawX - lastX
                val disY = rawY - lastY
                if (disX.absoluteValue > disY.absoluteValue) {
                    // 横向滑动，这里指 ViewPager2
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    // 纵向滑动，这里指 RecyclerView
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP -> parent.requestDisallowInterceptTouchEvent(false)
        }
        // Updated after every event, including down, so the first move is measured from the down
        // point.
        lastX = rawX
        lastY = rawY
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 寻找有ViewPager2父类
        var parent = parent
        // Walks up through every ancestor, not only the direct parent, and stops at the first
        // ViewPager2.
        while (parent != null) {
            if (parent is ViewPager2) {
                viewPager = parent
                break
            }
            parent = parent.parent
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing the reference makes onTouchEvent skip the pager logic while detached.
        viewPager = null
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        viewPager?.let { viewParent ->
            val pager = viewParent as ViewPager2
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    startX = e.x.toInt()
                    startY = e.y.toInt()
                }
                MotionEvent.ACTION_MOVE -> {
                    val endX = e.x.toInt()
                    val endY = e.y.toInt()
                    // True when the finger is left of the start point, which scrolls toward later
                    // items.
                    val leftToRight = e.x < startX
                    // Requires a LinearLayoutManager; any other layout manager throws
                    // ClassCastException here.
                    val layoutManager = layoutManager as LinearLayoutManager
                    // Example: with 10 items and a leftward swipe, the pager is enabled only once
                    // item 9 is completely visible.
                    pager.isUserInputEnabled = if (layoutManager.canScrollHorizontally()) {
                        if (leftToRight) {
                            // 递减, 拉到最右
                            layoutManager.findLastCompletelyVisibleItemPosition() == adapter!!.itemCount - 1
                        } else {
                            // 递增, 拉到最左
                            layoutManager.findFirstCompletelyVisibleItemPosition() == 0
                        }
                    } else {
                        (endX.minus(startX)).absoluteValue > (endY.minus(startY)).absoluteValue
                    }
                }
                // Input is re-enabled at the end of each gesture so the pager works normally
                // outside the list.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Only startX is reset; startY is overwritten on the next down.
                    startX = 0
                    pager.isUserInputEnabled = true
                }
            }
        }
        return super.onTouchEvent(e)
    }
}
