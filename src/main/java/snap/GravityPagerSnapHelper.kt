/*
 * Snaps a RecyclerView to an edge instead of the centre. findSnapView picks the edge item or its
 * neighbour. calculateDistanceToFinalSnap measures from that view's edge to the padded list edge.
 * findTargetSnapPosition takes LinearSnapHelper's fling target and clamps it around the current
 * snap view. One OrientationHelper is cached and shared by these steps.
 */
package snap

import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the list so that an item lines up with one edge ([gravity] START/TOP or END/BOTTOM)
 * instead of the centre. With [snapLastItem] false the end of the list is left where it stops.
 * A fling moves at most [maxFlingItems] items (columns for a grid) from the snapped one.
 */
class GravityPagerSnapHelper(
    private val gravity: Int,
    private val snapLastItem: Boolean,
    private val maxFlingItems: Int
) : LinearSnapHelper() {

    /**
     * Built for the last layout manager seen. helperFor rebuilds it when a different layout
     * manager asks.
     */
    private var helper: OrientationHelper? = null

    /**
     * Gravity.LEFT also counts as start. Any other value, CENTER included, aligns to the end edge.
     */
    private val alignStart: Boolean
        get() = gravity == Gravity.START || gravity == Gravity.TOP || gravity == Gravity.LEFT

    /**
     * The orientation is chosen by canScrollHorizontally, so a list that scrolls both ways is
     * treated as horizontal.
     */
    private fun helperFor(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        helper?.let { if (it.layoutManager === layoutManager) return it }
        return (if (layoutManager.canScrollHorizontally()) OrientationHelper.createHorizontalHelper(layoutManager)
        else OrientationHelper.createVerticalHelper(layoutManager)).also { helper = it }
    }

    /**
     * Positions per row or column. For a grid with spanCount 3 the neighbour of position 6 is 9 or
     * 3; for any other layout it is 1.
     */
    private fun step(layoutManager: RecyclerView.LayoutManager) =
        (layoutManager as? GridLayoutManager)?.spanCount ?: 1

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val helper = helperFor(layoutManager)
        // The result is positive when the item's edge lies past the padded edge. For example, a
        // decorated start of 120 with start padding 16 scrolls the list forward by 104.
        val distance = if (alignStart) helper.getDecoratedStart(targetView) - helper.startAfterPadding
        else helper.getDecoratedEnd(targetView) - helper.endAfterPadding
        // Only the axis the list scrolls on gets a distance.
        return if (layoutManager.canScrollHorizontally()) intArrayOf(distance, 0) else intArrayOf(0, distance)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        // Other layout managers get LinearSnapHelper's centre snapping.
        if (layoutManager !is LinearLayoutManager) return super.findSnapView(layoutManager)
        val edgeItem = if (alignStart) layoutManager.findFirstVisibleItemPosition() else layoutManager.findLastVisibleItemPosition()
        if (edgeItem == RecyclerView.NO_POSITION) return null
        // For start alignment this checks that the last item is fully shown; for end alignment,
        // that the first one is.
        val atListEnd = if (alignStart) layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
        else layoutManager.findFirstCompletelyVisibleItemPosition() == 0
        if (atListEnd && !snapLastItem) return null
        val view = layoutManager.findViewByPosition(edgeItem) ?: return null
        val helper = helperFor(layoutManager)
        val size = helper.getDecoratedMeasurement(view)
        val visible = if (alignStart) helper.getDecoratedEnd(view) - helper.startAfterPadding
        else helper.endAfterPadding - helper.getDecoratedStart(view)
        // More than half of the edge item shown: snap to it, otherwise to its neighbour.
        if (size <= 0 || visible * 2 >= size) return view
        // Example: size 200 and visible 80 give 160 < 200, so with start alignment and step 1 the
        // target is edgeItem + 1.
        val next = if (alignStart) edgeItem + step(layoutManager) else edgeItem - step(layoutManager)
        // If the neighbour isn't laid out, the edge view is used instead.
        return layoutManager.findViewByPosition(next) ?: view
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        if (target == RecyclerView.NO_POSITION) return target
        // With no snap view, the unclamped target is returned.
        val current = findSnapView(layoutManager)?.let { layoutManager.getPosition(it) } ?: return target
        val range = maxFlingItems * step(layoutManager)
        // Example: maxFlingItems 2, a grid of 3 spans and current position 6 give a range of 6, so
        // the target is kept within 0..12.
        return target.coerceIn(current - range, current + range)
    }
}
