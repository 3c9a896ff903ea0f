/*
 * Singleton factory that builds a new EpoxyVisibilityTracker on every call, never a shared
 * instance.
 */
package app.framework.common.ui.bookdetail

import com.airbnb.epoxy.EpoxyVisibilityTracker

object EpoxyVisibilityTrackerFactory : Function0<EpoxyVisibilityTracker> {
    override fun invoke(): EpoxyVisibilityTracker {
        return EpoxyVisibilityTracker()
    }
}
