/*
 * Supports the slide-in-from-left animation by showing the view offscreen when it starts and by
 * releasing the fragment's stored animator when it ends or is cancelled.
 */
package app.framework.common.ui.settings.email

import android.animation.Animator
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * @class: EnterLeftAnimatorListener
 * @description: 页面向左进入动画监听
 */
class EnterLeftAnimatorListener(val fragment: EmailBaseFragment<*>, val layout: android.view.View) :
    Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        fragment.enterLeftAnim = null
    }

    override fun onAnimationCancel(animator: Animator) {
        fragment.enterLeftAnim = null
    }

    override fun onAnimationRepeat(animator: Animator) {
        //ignore
    }

    override fun onAnimationStart(animator: Animator) {
        // Sets the view offscreen before making it visible, so it does not flash at its resting
        // place.
        layout.translationX = -fragment.mScreenWidth
        layout.visibility = View.VISIBLE
    }
}
