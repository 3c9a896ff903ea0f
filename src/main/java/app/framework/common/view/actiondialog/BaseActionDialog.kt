/*
 * Shares setup and click handling for the action popups that wrap a ResizableDialog. The
 * constructor calls the subclass hooks inflateLayout and then initViews. inflateLayout must call
 * initDialog, so that show and dismiss have a dialog to delegate to.
 */
package app.framework.common.view.actiondialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import group.deny.app.analytics.ExternalEventTracker
import app.useraction.UserActionPopActionDetail

abstract class BaseActionDialog(context: FragmentActivity) : ActionDialog {

    protected val context: Context = context
    protected lateinit var baseDialog: ResizableDialog
    var cancelListener: View.OnClickListener? = null
    protected var clickListener: View.OnClickListener? = null
    private var page: String = ""
    var detail: UserActionPopActionDetail? = null

    protected abstract fun initViews()
    protected abstract fun inflateLayout()

    /**
     * Runs after context is set but before any subclass initializer, so subclass state used by
     * these hooks must be lateinit or have no initializer.
     */
    init {
        inflateLayout()
        initViews()
    }

    protected fun initDialog(rootView: ViewGroup) {
        baseDialog = ResizableDialog(context, rootView).apply {
            this.window?.let { window ->
                window.attributes = window.attributes.apply {
                    x = 0
                    y = 0
                    gravity = Gravity.CENTER
                }
            }
            setCanceledOnTouchOutside(false)
        }
    }

    override fun show() {
        baseDialog.show()
    }

    override fun dismiss() {
        baseDialog.dismiss()
    }

    /**
     * Logs the click event first, and only when a detail is bound, then forwards to the listener;
     * with no click listener, nothing is logged or called.
     */
    fun performClick(v: View) {
        clickListener?.let { listener ->
            detail?.let {
                ExternalEventTracker.mFbLogger.logEvent(
                    "event_dialog_click",
                    bundleOf(
                        "position" to page,
                        "event_id" to it.id.toString()
                    )
                )
            }
            listener.onClick(v)
        }
    }

    override fun setPage(page: String) {
        this.page = page
    }
}
