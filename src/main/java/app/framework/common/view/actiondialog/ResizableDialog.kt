/*
 * Wraps a content view in a dialog that sets its width once on creation and lets
 * DialogResizeListener cap its height as the content lays out. It will not show unless its host
 * context is an Activity that is not finishing, and it swallows errors from show and dismiss.
 */
package app.framework.common.view.actiondialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.fingerread.app.R

/**
 * 支持重新计算尺寸的 Dialog，宽度默认为屏幕宽度的 70%，高度默认由 [contentView] 决定
 */
class ResizableDialog(private val hostContext: Context, view: ViewGroup) :
    Dialog(hostContext, R.style.DefaultDialog) {

    /**
     * 之前的 Dialog 的高度
     */
    var lastHeight = 0

    val view: View = view

    /**
     * Dialog的内容视图
     */
    val contentView: View = view

    /**
     * 指定点击dialog外部区域是否可以让 Dialog 消失
     */
    private val cancelOnTouchOutside = true

    /**
     * 修改 Dialog 的尺寸
     *
     * @param width 小于等于 0 的宽度将被忽略
     * @param height 小于等于 0 的高度将被忽略
     */
    fun resize(width: Int, height: Int) {
        window?.let { window ->
            window.attributes.let {
                if (width > 0) {
                    // Passing a screen width of 1080 gives 756 px, which is how onCreate arrives
                    // at 70 percent of the screen width.
                    it.width = (width * 0.7).toInt()
                }
                if (height > 0) {
                    it.height = height
                }
                window.attributes = it
            }
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            //ignore
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(contentView)

        // 在布局变化时监听，依次来调整 Dialog 的尺寸
        contentView.viewTreeObserver.addOnGlobalLayoutListener(
            DialogResizeListener(
                this
            )
        )

        // 指定 width 后，可以让 contentView 真正按照下面的宽度来绘制，否则有可能宽度无效，导致在 onGlobalLayout() 中计算出来的 contentView.height 不准确
        resize(context.resources.displayMetrics.widthPixels, 0)

        // onCreate runs on the first show, so this true replaces the false set earlier in
        // BaseActionDialog.initDialog.
        setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    override fun show() {
        // Any other context, such as an application context, makes show a silent no-op.
        if (hostContext !is Activity || hostContext.isFinishing) {
            return // 仅在未结束的 Activity 中显示，防止崩溃
        } else {
            try {
                super.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
