/*
 * Shows a single image in an AreaClickView whose tappable cancel and confirm regions come from
 * rectangles in the detail. Because the regions depend on the detail, click handling is attached
 * in bindDetail instead of initViews, and until bindDetail runs the view has no area listener. A
 * confirm tap forwards through performClick and also records a popup click event. A cancel tap
 * dismisses and notifies the cancel listener, and taps outside both regions are ignored.
 */
package app.framework.common.view.actiondialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.framework.common.ActionDialogClickListener
import app.framework.common.MultiClickListener
import app.framework.common.widgets.AreaClickView
import com.fingerread.app.R
import app.ui.binding.DialogUserActionType3Binding
import group.deny.app.analytics.AnalyticsTracker
import app.useraction.UserActionPopActionDetail
import imageloader.ImageLoader
import imageoptions.ImageOptions

class ActionDialogType3(context: FragmentActivity) : BaseActionDialog(context) {

    private lateinit var binding: DialogUserActionType3Binding

    /**
     * No view listeners are set here; the area listener is installed in bindDetail once the
     * rectangles are known.
     */
    override fun initViews() = Unit

    override fun inflateLayout() {
        binding = DialogUserActionType3Binding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.dialog_user_action_type3,
                null,
                false
            )
        )
        initDialog(binding.root)
    }

    override fun setCancelListener(cancelDialogOnClickListener: ActionDialogClickListener?) {
        cancelListener = cancelDialogOnClickListener
    }

    override fun setClickListener(clickDialogOnClickListener: MultiClickListener?) {
        clickListener = clickDialogOnClickListener
    }

    override fun bindDetail(detail: UserActionPopActionDetail) {
        this.detail = detail
        binding.areaView.setAreas(
            listener = object : AreaClickView.OnAreaClickListener {
                override fun onConfirmClick() {
                    // Among these dialog types, only this one records a popup click event, on top
                    // of the event that performClick logs when a click listener is set.
                    performClick(binding.areaView)
                    AnalyticsTracker.trackPopupClick(
                        detail.id.toString(),
                        "2",
                        detail.popPosition,
                        detail.eventId,
                        detail.groupId
                    )
                }

                override fun onCancelClick() {
                    dismiss()
                    cancelListener?.onClick(binding.areaView)
                }

                // Taps on the image outside both rectangles do nothing.
                override fun onOutsideClick() = Unit
            },
            cancelArea = detail.cancelRectF,
            confirmArea = detail.confirmRectF
        )
        // Unlike the other types, there is no error drawable; only a color placeholder is shown
        // while loading.
        ImageLoader.with(binding.root.context)
            .load(detail.image)
            .placeholder(R.color.placeholder_color)
            .transition(ImageOptions.defaultOptions())
            .into(binding.areaView)
        AnalyticsTracker.trackPopupShow(
            detail.id.toString(),
            "2",
            detail.popPosition,
            detail.eventId,
            detail.groupId
        )
    }
}
