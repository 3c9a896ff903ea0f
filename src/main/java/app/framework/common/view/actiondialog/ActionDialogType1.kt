/*
 * Builds a centered popup from the type1 layout and fills it with a detail's title, description,
 * action label and cover image. Construction through BaseActionDialog inflates the layout and
 * wires the clicks, so bindDetail only fills views. The check button and the cover both route
 * through performClick, and the cancel button dismisses before it notifies the cancel listener.
 */
package app.framework.common.view.actiondialog

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.framework.common.ActionDialogClickListener
import app.framework.common.MultiClickListener
import com.fingerread.app.R
import app.ui.binding.UserActionDialogBinding2
import group.deny.app.analytics.AnalyticsTracker
import app.useraction.UserActionPopActionDetail
import imageloader.ImageLoader
import imageoptions.ImageOptions

class ActionDialogType1(context: FragmentActivity) : BaseActionDialog(context) {

    /**
     * Assigned in inflateLayout while the base constructor runs; because it has no initializer,
     * this class's own initialization does not overwrite it afterwards.
     */
    private lateinit var binding: UserActionDialogBinding2

    override fun initViews() {
        // Dismiss runs before the listener, so the cancel callback fires after the dialog has been
        // asked to close.
        binding.cancelView.setOnClickListener {
            dismiss()
            cancelListener?.onClick(it)
        }
        binding.checkView.setOnClickListener {
            performClick(it)
        }
        binding.coverImage.setOnClickListener {
            performClick(it)
        }
    }

    override fun inflateLayout() {
        binding = UserActionDialogBinding2.bind(
            LayoutInflater.from(context).inflate(
                R.layout.dialog_user_action_type1,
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
        // 弹框内的数据
        binding.titleView.text = detail.title
        binding.descView.text = detail.desc
        binding.checkView.text = detail.actionName
        // If the image URL fails, the error request loads the placeholder drawable instead of
        // leaving the cover blank.
        ImageLoader.with(binding.root.context)
            .load(detail.image)
            .error(
                ImageLoader.with(context).load(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.banner_placeholder
                    )
                )
            )
            .centerCrop()
            .placeholder(R.drawable.banner_placeholder)
            .transition(ImageOptions.defaultOptions())
            .into(binding.coverImage)
        // The show event is recorded when the detail is bound, not when show() is called, so
        // binding without showing still records it.
        AnalyticsTracker.trackPopupShow(
            detail.id.toString(),
            "2",
            detail.popPosition,
            detail.eventId,
            detail.groupId
        )
    }
}
