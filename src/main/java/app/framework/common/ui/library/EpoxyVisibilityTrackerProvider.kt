/*
 * Supplies a brand-new EpoxyVisibilityTracker on each call, so callers never share one tracker.
 */
package app.framework.common.ui.library

import com.airbnb.epoxy.EpoxyVisibilityTracker

internal object EpoxyVisibilityTrackerProvider : () -> EpoxyVisibilityTracker {
    override fun invoke(): EpoxyVisibilityTracker = EpoxyVisibilityTracker()
}
