/*
 * Completes the slide-out-to-left animation by hiding the page view, restoring its position and
 * opacity, and clearing the fragment's stored animator.
 */
package app.framework.common.ui.settings.email

import android.animation.Animator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

// 页面向左消失动画监听
class ExitLeftAnimatorListener(val layout: android.view.View,val fragment: EmailBaseFragment<*>) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        //ignore
    }

    override fun onAnimationEnd(animator: Animator) {
        // Resetting translation and alpha after hiding leaves the view ready for a later enter
        // animation.
        layout.visibility = View.GONE
        layout.translationX = EmailBaseFragment.INITIAL_VALUE.toFloat()
        layout.alpha = 1f
        fragment.exitLeftAnim = null
    }

    override fun onAnimationCancel(animator: Animator) {
        // On cancel, the view keeps its partial offset and opacity; only the reference is dropped.
        fragment.exitLeftAnim = null
    }

    override fun onAnimationRepeat(animator: Animator) {
        //ignore
    }
}
