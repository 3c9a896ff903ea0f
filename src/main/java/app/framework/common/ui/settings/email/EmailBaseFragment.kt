/*
 * Supplies subclasses with horizontal page transitions that slide a view across the full screen
 * width in 400 ms while changing its opacity. Each start method builds an ObjectAnimator, stores
 * it in its matching field and attaches a listener. That listener clears the field when the
 * animation ends or is cancelled. Enter listeners also place the view offscreen and show it, and
 * exit listeners hide it and restore its position and opacity. onDestroyView cancels whichever
 * stored animators are still running.
 */
package app.framework.common.ui.settings.email

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.framework.common.BaseBindingFragment2

/**
 * @class: EmailBaseFragment
 * @description: viewbinding Class 基类
 */
abstract class EmailBaseFragment<VB : androidx.viewbinding.ViewBinding> : BaseBindingFragment2<VB>() {

    /**
     * Read once on first access, so the fragment must be attached to a context by then; the cached
     * value does not follow later size changes.
     */
    val mScreenWidth by lazy { requireContext().resources.displayMetrics.widthPixels.toFloat() }

    /**
     * Each of these fields holds its animator only while it runs; its listener sets it back to
     * null on end or cancel.
     */
    var enterLeftAnim: ObjectAnimator? = null // 从左边进入动画
    var enterRightAnim: ObjectAnimator? = null // 从右边进入动画
    var exitLeftAnim: ObjectAnimator? = null // 退出到左边动画
    var exitRightAnim: ObjectAnimator? = null // 退出到右边动画

    fun startEnterLeftAnim(view: View) {
        // Slides from one screen width left of its place to zero, for example from -1080 to 0 on a
        // 1080 px wide screen, while fading from half to full opacity.
        val translateLeft = PropertyValuesHolder.ofFloat(
            View.TRANSLATION_X, -mScreenWidth, INITIAL_VALUE.toFloat()
        )
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1.0f)
        enterLeftAnim = ObjectAnimator.ofPropertyValuesHolder(view, translateLeft, alpha).apply {
            duration = 400
            addListener(EnterLeftAnimatorListener(this@EmailBaseFragment, view))
            start()
        }
    }

    fun startEnterRightAnim(view: View) {
        val translateRight = PropertyValuesHolder.ofFloat(
            View.TRANSLATION_X, mScreenWidth, INITIAL_VALUE.toFloat()
        )
        // Opacity stays at full, so this entry shows only the slide.
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 1.0f)
        enterRightAnim = ObjectAnimator.ofPropertyValuesHolder(view, translateRight, alpha).apply {
            duration = 400 //设置动画时长
            addListener(EnterRightAnimatorListener(this@EmailBaseFragment, view))
            start()
        }
    }


    fun startExitLeftAnim(view: View) {
        val translateLeft =
            PropertyValuesHolder.ofFloat(
                View.TRANSLATION_X, INITIAL_VALUE.toFloat(), -mScreenWidth
            )
        // Slides out past the left edge and fades to 0.2; the right exit below fades only to 0.4.
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.2f)
        exitLeftAnim = ObjectAnimator.ofPropertyValuesHolder(view, translateLeft, alpha).apply {
            duration = 400
            addListener(ExitLeftAnimatorListener(view, this@EmailBaseFragment))
            start()
        }
    }

    fun startExitRightAnim(view: View) {
        val translateRight =
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0F, mScreenWidth)
        val alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.4f)
        exitRightAnim = ObjectAnimator.ofPropertyValuesHolder(view, translateRight, alpha).apply {
            duration = 400
            addListener(ExitRightAnimatorListener(view, this@EmailBaseFragment))
            start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling fires the listener's onAnimationCancel, which also nulls the field; the
        // isRunning check skips animators that are null or already finished.
        if (enterLeftAnim?.isRunning == true) {
            enterLeftAnim?.cancel()
        }
        if (enterRightAnim?.isRunning == true) {
            enterRightAnim?.cancel()
        }
        if (exitRightAnim?.isRunning == true) {
            exitRightAnim?.cancel()
        }
        if (exitLeftAnim?.isRunning == true) {
            exitLeftAnim?.cancel()
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
