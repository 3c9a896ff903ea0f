/*
 * Follows the same flow as ActionDialogType1 but over the type2 layout. Inflation and click wiring
 * happen in the base constructor, and bindDetail copies the detail's text into the views, loads
 * the cover and records a popup show event. The check text and the cover both go through
 * performClick, which logs and forwards only when a click listener is set. The cancel icon
 * dismisses and then calls the cancel listener.
 */
package app.framework.common.view.actiondialog

import android.view.LayoutInflater
import androidx.appcompat.app.c0_2
import androidx.fragment.app.FragmentActivity
import app.framework.common.ActionDialogClickListener
import app.framework.common.MultiClickListener
import com.fingerread.app.R
import app.ui.binding.DialogActionBinding
import group.deny.app.analytics.AnalyticsTracker
import app.useraction.UserActionPopActionDetail
import imageloader.ImageLoader
import imageoptions.ImageOptions

class ActionDialogType2(context: FragmentActivity) : BaseActionDialog(context) {
    private lateinit var binding: DialogActionBinding

    override fun initViews() {
        binding.cancelIcon.setOnClickListener {
            dismiss()
            cancelListener?.onClick(it)
        }
        // Tapping the action does not close the dialog; closing is left to the click listener.
        binding.checkText.setOnClickListener {
            performClick(it)
        }
        binding.userCover.setOnClickListener {
            performClick(it)
        }
    }

    override fun inflateLayout() {
        binding = DialogActionBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.dialog_user_action_type2,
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
        binding.checkText.text = detail.actionName
        binding.userTitle.text = detail.title
        binding.userDesc.text = detail.desc

        c0_2.d(ImageLoader.with(binding.root.context),
            url = detail.image,
            placeholderRes = R.drawable.banner_placeholder,
            errorRes = R.drawable.banner_placeholder
        )
            .transition(ImageOptions.defaultOptions())
            .into(binding.userCover)
        // Recorded on each bindDetail call, so rebinding the same dialog logs another show.
        AnalyticsTracker.trackPopupShow(
            detail.id.toString(),
            "2",
            detail.popPosition,
            detail.eventId,
            detail.groupId
        )
    }
}
