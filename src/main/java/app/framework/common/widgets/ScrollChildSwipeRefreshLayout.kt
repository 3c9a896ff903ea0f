package app.framework.common.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * A SwipeRefreshLayout whose pull-to-refresh starts only when the given child (a list placed
 * deeper than its direct child) cannot scroll further up.
 */
class ScrollChildSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs) {

    private var scrollUpChild: View? = null

    fun setScollUpChild(view: View?) {
        scrollUpChild = view
    }

    override fun canChildScrollUp(): Boolean =
        scrollUpChild?.canScrollVertically(-1) ?: super.canChildScrollUp()
}
