/*
 * Decides, for each gesture, whether the parent may take touches from this RecyclerView. A down
 * blocks the parent. On each move the parent stays blocked while the gesture began on a child
 * bound to a CarouselNoSnapModel or SnapCarouselModel. Otherwise the parent may intercept only a
 * mainly horizontal drag, and only when no descendant has asked to block interception. Up and
 * cancel release the parent. Descendants set disallowIntercept through the
 * requestDisallowInterceptTouchEvent override, and each down resets it.
 */
package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import app.framework.common.ui.home.epoxy_models.CarouselNoSnapModel
import app.framework.common.ui.home.epoxy_models.SnapCarouselModel
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.EpoxyViewHolder
import kotlin.math.abs

class NestEpoxyRecyclerView(context: Context, attrs: AttributeSet?) :
    EpoxyRecyclerView(context, attrs) {
    private var downX = 0
    private var downY = 0
    private var disallowIntercept = false


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev?.apply {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = x.toInt()
                    downY = y.toInt()
                    disallowIntercept = false // 重新接收，disallowIntercept设置为false
                    setParentInterceptDisallowed(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = x.toInt()
                    val moveY = y.toInt()
                    val dX = abs(moveX - downX)
                    val dY = abs(moveY - downY)
                    // The down point is used instead of the current one, so the carousel test
                    // stays tied to the item the gesture started on.
                    val view = findChildViewUnder(downX.toFloat(), downY.toFloat())
                    if (view
                            ?.let { getChildViewHolder(it) is EpoxyViewHolder } == true
                    ) {
                        val item = (getChildViewHolder(view) as EpoxyViewHolder).model
                        if (item is CarouselNoSnapModel) {
                            setParentInterceptDisallowed(true)
                            return super.dispatchTouchEvent(ev)
                        }
                    }
                    if (view
                            ?.let { getChildViewHolder(it) is EpoxyViewHolder } == true
                    ) {
                        val item = (getChildViewHolder(view) as EpoxyViewHolder).model
                        if (item is SnapCarouselModel<*, *>) {
                            setParentInterceptDisallowed(true)
                            return super.dispatchTouchEvent(ev)
                        }
                    }

                    // Example: dX 50 and dY 20 give 50 > 40, so the parent may intercept. With dY
                    // 30, 50 > 60 fails and the parent stays blocked.
                    if (dX > dY * 2 && !disallowIntercept) {
                        setParentInterceptDisallowed(false)
                    } else {
                        setParentInterceptDisallowed(true)
                    }
                }
                MotionEvent.ACTION_CANCEL -> setParentInterceptDisallowed(false)
                MotionEvent.ACTION_UP -> setParentInterceptDisallowed(false)
                else -> {
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun setParentInterceptDisallowed(disallow: Boolean) {
        // Calls the parent directly and bypasses this view's override, so it never changes
        // disallowIntercept.
        parent.requestDisallowInterceptTouchEvent(disallow)
    }

    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        this.disallowIntercept = disallowIntercept
    }
}
