/*
 * A floating notification card, inflated from a layout and raised above its siblings by elevation
 * and a very large translationZ. While it is measured before its first layout, it sits fully above
 * its top edge. Once attached, it slides down to translationY 0. It slides back up through hide,
 * which runs on a click, on a timer when an auto hide delay was set, or when called directly. The
 * setters change the icon, message, button listener and margins.
 */
package app.framework.common.widgets.swipedismiss

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat

import com.fingerread.app.R

import app.ui.binding.NotifierViewBinding
import util.DensityUtil
import util.WindowStyler

class NotifierView(context: Context):
    FrameLayout(context, null, 0),
    View.OnClickListener
{
    // The delay is in milliseconds, because it goes to postDelayed. A value of 0 or less means no
    // auto hide. It is only read in onAttachedToWindow, so it must be set before the view is
    // attached.
    private var autoHideDelay = 0L
    // The translationY the view springs back to (TaskRunnable kind 8): its resting place, 0.
    var oldPos = 0f
    // The layout is inflated with no root, so the root's XML layout params are not applied. It is
    // added as the only child before init runs.
    val binding = NotifierViewBinding.bind(LayoutInflater.from(context).inflate(R.layout.notifier_view_layout, null, false)).also {
        addView(it.root)
    }

    init {
        id = R.id.notifier_container

        layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            val margins = DensityUtil.dpToPx(8)
            setMargins(margins, margins, margins, margins)
        }

        ViewCompat.setElevation(this, DensityUtil.dpToPxFloat(6f))
        // The very large Z value keeps the card drawn above sibling views, whatever their
        // elevation.
        ViewCompat.setTranslationZ(this, 2.1474836E9f)

        // Children may draw into the 4dp padding and past this view's bounds.
        clipToPadding = false
        clipChildren = false

        val padding = DensityUtil.dpToPx(4)
        setPadding(padding, padding, padding, padding)

        setOnClickListener(this)
    }

    val uniqueId = WindowStyler.nextId()

    // Moves the view up by its current height, which puts its bottom at its original top. The view
    // stays attached and keeps its layout slot. The start and end actions do nothing.
    fun hide() {
        animate()
            .translationY(-height.toFloat())
            .setStartDelay(0)
            .withStartAction {

            }
            .withEndAction {

            }
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Slide in once laid out, then schedule the auto hide if one was set
        post {
            animate()
                .translationY(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()

            if(autoHideDelay > 0L)
                postDelayed({ hide() }, autoHideDelay)
        }
    }

    override fun onClick(v: View) {
        // Stops a slide-in that is still running, so the slide-out starts from wherever it had
        // reached.
        animate().cancel()
        hide()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops any slide still running when the view leaves the window.
        animate().cancel()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The measures before its first layout since attaching put the view fully above its top
        // edge, hidden. onAttachedToWindow then slides it in from there; a later measure (a new
        // message) leaves it where it is.
        if (!isLaidOut) translationY = -measuredHeight.toFloat()
    }

    fun setAutoHide(autoHideDelay: Long) {
        this.autoHideDelay = autoHideDelay
    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.notifierViewIcon.setImageResource(icon)
    }

    // Replaces the whole layout params, which drops the 8dp defaults set in init. The value is in
    // pixels and applies to all four sides, so setMargin(16) gives 16px on each side.
    fun setMargin(margins: Int) {
        layoutParams = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(margins, margins, margins, margins)
        }
    }

    fun setMessage(message: CharSequence) {
        binding.notifierViewMessage.text = message
    }

    fun setOnButtonClickListener(listener: OnClickListener) {
        binding.notifierViewButton.setOnClickListener(listener)
    }

    companion object {

        const val defaultState = 0
    }

}
