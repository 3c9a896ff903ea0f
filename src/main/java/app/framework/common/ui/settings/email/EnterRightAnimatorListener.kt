/*
 * Mirrors the left-entry listener for entry from the right edge: it shows the view at its
 * offscreen start and clears the fragment's stored animator afterwards.
 */
package app.framework.common.ui.settings.email

import android.animation.Animator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class EnterRightAnimatorListener(
    val fragment: EmailBaseFragment<*>, val layout: android.view.View
) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // Positions the view one screen width to the right before it becomes visible.
        layout.translationX = fragment.mScreenWidth
        layout.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
        fragment.enterRightAnim = null
    }

    override fun onAnimationCancel(animator: Animator) {
        fragment.enterRightAnim = null
    }

    override fun onAnimationRepeat(animator: Animator) {
        //ignore
    }
}
