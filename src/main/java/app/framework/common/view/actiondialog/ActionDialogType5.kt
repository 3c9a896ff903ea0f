/*
 * Shows a full-width popup pinned to the top of the screen and drawn under translucent status and
 * navigation bars, using its own Dialog subclass rather than BaseActionDialog. The layout is
 * inflated when the object is built, so bindDetail can fill the views before the first show.
 * Window styling and click wiring wait for onCreate on that first show. The action button calls
 * the click listener and logs a click event when a detail is bound, the cancel button dismisses
 * and then notifies, and outside touches cancel the dialog.
 */
package app.framework.common.view.actiondialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.c0_2
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.framework.common.ActionDialogClickListener
import app.framework.common.MultiClickListener
import com.fingerread.app.R
import app.ui.binding.DialogUserActionBinding
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.analytics.ExternalEventTracker
import app.useraction.UserActionPopActionDetail
import imageloader.ImageLoader
import imageoptions.ImageOptions
import util.WindowStyler

class ActionDialogType5(context: FragmentActivity) : Dialog(context), ActionDialog {

    private val binding = DialogUserActionBinding.bind(
        LayoutInflater.from(this.context).inflate(
            R.layout.dialog_user_action_type5,
            null,
            false
        )
    )
    var clickListener: View.OnClickListener? = null
    private var cancelListener: View.OnClickListener? = null
    /**
     * The property setter would compile to setPage(String), the same JVM signature as the
     * overridden setPage below, so the setter is renamed to avoid the clash.
     */
    @set:JvmName("assignPage")
    var page: String = ""
    /**
     * Stays null until bindDetail runs; while it is null, the action button still calls the click
     * listener but logs no event.
     */
    var detail: UserActionPopActionDetail? = null


    override fun setCancelListener(cancelDialogOnClickListener: ActionDialogClickListener?) {
        this@ActionDialogType5.cancelListener = cancelDialogOnClickListener
    }

    override fun setClickListener(clickDialogOnClickListener: MultiClickListener?) {
        this@ActionDialogType5.clickListener = clickDialogOnClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.run {
            // An empty ColorDrawable is transparent, so only the layout itself is drawn.
            setBackgroundDrawable(ColorDrawable())
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.TOP)
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
        }
        // With translucent bars the content starts at the very top, so the frame's top padding is
        // set to the status bar height to push the content below the bar; the other padding is
        // kept.
        with(binding.dialogFrame) {
            setPadding(
                paddingLeft,
                WindowStyler.statusBarHeight(),
                paddingRight,
                paddingBottom
            )
        }
        binding.actionCancel.setOnClickListener {
            dismiss()
            cancelListener?.onClick(it)
        }
        binding.actionCheck.setOnClickListener {
            // Unlike performClick in BaseActionDialog, the listener runs first here, and the event
            // below is logged even when no click listener is set.
            clickListener?.onClick(it)
            detail?.let {
                ExternalEventTracker.mFbLogger.logEvent(
                    "event_dialog_click",
                    bundleOf(
                        "position" to page,
                        "event_id" to it.id.toString()
                    )
                )
            }
        }
    }

    override fun setPage(page: String) {
        this.page = page
    }

    override fun bindDetail(detail: UserActionPopActionDetail) {
        this.detail = detail
        binding.actionCheck.text = detail.actionName
        binding.title.text = detail.title
        binding.desc.text = detail.desc
        c0_2.d(ImageLoader.with(context),
            url = detail.image,
            placeholderRes = R.color.color_F2F2F2,
            errorRes = R.color.color_F2F2F2
        )
            .transition(ImageOptions.defaultOptions())
            .into(binding.cover)
        AnalyticsTracker.trackPopupShow(
            detail.id.toString(),
            "2",
            detail.popPosition,
            detail.eventId,
            detail.groupId
        )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
