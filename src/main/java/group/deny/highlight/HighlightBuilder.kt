/*
 * Builds a guide overlay and shows it. Each provider added with addHighlight is called in prepare
 * to get a config. A config with no highlighted view gets one looked up by id, and one with no
 * tips view gets one inflated from its layout; every tips view then goes into the one MaskView.
 * show prepares only while no configs exist, then adds the mask over the root view and focuses it
 * so it can receive the back key. dismiss removes the mask and runs dismissCallback. MaskView
 * paints the dim layer, clears each highlighted rect and places each tips view against that rect.
 */
package group.deny.highlight

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import guide.Constraint
import guide.HighlightGuideConfig

/**
 * An in-app guide overlay: a mask over the window's decor view with holes over the highlighted
 * views and each config's tips view placed beside its highlighted view. Optionally dismissed by a
 * touch on the mask or by back.
 */
class HighlightBuilder(root: View) {
    constructor(activity: Activity) : this(activity.window.decorView)
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    /**
     * Taking root.rootView means any view of the window, however deep, gives the same top
     * ViewGroup; the cast throws if that top view is not a ViewGroup.
     */
    private val rootView: ViewGroup = root.rootView as ViewGroup
    private val providers = mutableListOf<() -> HighlightGuideConfig>()
    private var configs: List<HighlightGuideConfig> = emptyList()

    val maskView = MaskView(rootView.context)
    val impl: HighlightBuilder get() = this
    var dismissCallback: (() -> Unit)? = null
    var dismissOnClick = false
        private set
    var isShowing = false
        private set

    fun addHighlight(provider: () -> HighlightGuideConfig): HighlightBuilder {
        providers.add(provider)
        return this
    }

    fun dismissOnOutsideTouch(): HighlightBuilder {
        dismissOnClick = true
        // Fires for any click the tips views do not consume, including one over a hole, since a
        // hole is only drawn and the mask still receives the touch.
        maskView.setOnClickListener { dismiss() }
        return this
    }

    /** false: the mask dims the whole window and cuts no hole over the highlighted views. */
    var enableHighlight: Boolean
        get() = maskView.enableHighlight
        set(value) {
            maskView.enableHighlight = value
        }

    fun enableHighlight(enable: Boolean): HighlightBuilder {
        enableHighlight = enable
        return this
    }

    fun interceptBackPressed(intercept: Boolean = true): HighlightBuilder {
        if (!intercept) {
            maskView.setOnKeyListener(null)
            return this
        }
        // The mask must be focusable for show's requestFocus to take, and it only gets key events
        // while it has focus.
        maskView.isFocusable = true
        maskView.isFocusableInTouchMode = true
        maskView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Both the down and the up of back are consumed, so the press does not also reach
                // the activity; only the up dismisses.
                if (event.action == KeyEvent.ACTION_UP) dismiss()
                true
            } else {
                false
            }
        }
        return this
    }

    /** Builds the configs and their tips views. */
    fun prepare() {
        // Each call runs every provider again and replaces configs; removeAllViews drops the tips
        // views of an earlier prepare.
        configs = providers.map { it() }
        maskView.removeAllViews()
        configs.forEach { config ->
            if (config.highLightView == null && config.viewId != View.NO_ID) {
                config.highLightView = rootView.findViewById(config.viewId)
            }
            if (config.tipsView == null && config.layoutRes != 0) {
                config.tipsView =
                    LayoutInflater.from(rootView.context).inflate(config.layoutRes, maskView, false)
            }
            config.tipsView?.let { tips ->
                (tips.parent as? ViewGroup)?.removeView(tips)
                maskView.addView(
                    tips,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
        maskView.configs = configs
    }

    /** Adds the mask to the root view. */
    fun attach() {
        // The check keeps a second attach from adding the mask twice.
        if (maskView.parent == null) {
            rootView.addView(
                maskView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }

    fun show() {
        if (isShowing) return
        // After the first show, configs stay filled, so later shows reuse them and providers added
        // since are ignored unless prepare is called again.
        if (configs.isEmpty()) prepare()
        attach()
        isShowing = true
        maskView.requestFocus()
    }

    fun dismiss() {
        // Returns early when not showing, so dismissCallback runs at most once per show.
        if (!isShowing) return
        isShowing = false
        rootView.removeView(maskView)
        dismissCallback?.invoke()
    }

    /** Dims the window except the highlighted views, and lays each tips view out beside its view. */
    @SuppressLint("ViewConstructor")
    class MaskView(context: Context) : FrameLayout(context) {
        internal var configs: List<HighlightGuideConfig> = emptyList()
        internal var enableHighlight = true
        private var maskColor = 0xB3000000.toInt()
        private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        init {
            // FrameLayout skips onDraw when it has no background; without this the mask would
            // never be painted.
            setWillNotDraw(false)
            // Being clickable, the mask consumes touches, so views under it cannot be tapped while
            // the guide shows.
            isClickable = true
        }

        /**
         * The colour is kept for onDraw and not set as a background, so that it is painted inside
         * the layer where the holes can clear it.
         */
        override fun setBackgroundColor(color: Int) {
            maskColor = color
            invalidate()
        }

        /**
         * Subtracts the mask's window location from the view's, then widens by the offsets.
         * Example: a 200x50 view at (100, 300) under a mask at (0, 72), with offsets 8 and 4,
         * gives RectF(92, 224, 308, 282).
         */
        private fun highlightRect(config: HighlightGuideConfig): RectF? {
            val view = config.highLightView ?: return null
            val at = IntArray(2)
            val self = IntArray(2)
            view.getLocationInWindow(at)
            getLocationInWindow(self)
            val left = (at[0] - self[0]).toFloat()
            val top = (at[1] - self[1]).toFloat()
            return RectF(
                left - config.offsetX, top - config.offsetY,
                left + view.width + config.offsetX, top + view.height + config.offsetY
            )
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)
            configs.forEach { config ->
                val tips = config.tipsView ?: return@forEach
                // With no highlighted view, the tips view is placed against the whole mask.
                val hl = highlightRect(config) ?: RectF(0f, 0f, width.toFloat(), height.toFloat())
                val m = config.marginOffset
                val w = tips.measuredWidth
                val h = tips.measuredHeight
                // Starts from where FrameLayout put the tips view, so an axis with no constraint
                // keeps that position.
                var x = tips.left.toFloat()
                var y = tips.top.toFloat()
                // Constraints apply in list order, and a later one on the same axis wins. Example:
                // TopToBottom with hl.bottom 282 and m.top 16 gives y 298.
                config.constraints.forEach {
                    when (it) {
                        Constraint.TopToTop -> y = hl.top + m.top
                        Constraint.TopToBottom -> y = hl.bottom + m.top
                        Constraint.BottomToTop -> y = hl.top - h - m.bottom
                        Constraint.BottomToBottom -> y = hl.bottom - h - m.bottom
                        Constraint.StartToStart -> x = hl.left + m.start
                        Constraint.StartToEnd -> x = hl.right + m.start
                        Constraint.EndToStart -> x = hl.left - w - m.end
                        Constraint.EndToEnd -> x = hl.right - w - m.end
                    }
                }
                tips.layout(x.toInt(), y.toInt(), x.toInt() + w, y.toInt() + h)
            }
        }

        override fun onDraw(canvas: Canvas) {
            // With an offscreen layer, CLEAR erases only this layer's pixels, so the content under
            // the mask shows through the holes.
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawColor(maskColor)
            // Nothing is cut when highlighting is off or the mask colour is fully transparent.
            if (enableHighlight && Color.alpha(maskColor) != 0) {
                configs.forEach { config ->
                    val rect = highlightRect(config) ?: return@forEach
                    val shape = config.highlightShape
                    // clearPaint is shared across configs; RoundedRectShape sets its mask filter
                    // and resets it to null after drawing.
                    if (shape != null) shape.draw(canvas, rect, clearPaint)
                    else canvas.drawRect(rect, clearPaint)
                }
            }
            canvas.restoreToCount(layer)
        }
    }
}
