package app.framework.common.ui.message

import android.text.method.LinkMovementMethod
import androidx.core.view.isVisible
import app.framework.common.ui.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.model.NewMessage
import app.ui.binding.NotificationItemBinding
import group.deny.app.util.TagTextParser
import group.deny.app.util.TimeFormatUtils

/**
 * One message row of the inbox. The fields are plain JVM fields because the model class
 * NotificationItem_ writes them directly. In edit mode the row shows its check box and a tap
 * toggles the selection; otherwise the swipe menu's delete button asks to delete the message.
 */
abstract class NotificationItem : ViewBindingEpoxyModelWithHolder<NotificationItemBinding>() {
    @JvmField var message: NewMessage? = null
    @JvmField var listener: TagTextParser.OnTagClickListener? = null
    /** Called with the message id when the swipe menu's delete button is tapped. */
    @JvmField var deleteListener: ((Int) -> Unit)? = null
    /** Called with the message id and its new selection state in edit mode. */
    @JvmField var selectListener: ((Int, Boolean) -> Unit)? = null
    @JvmField var checked: Boolean = false
    /** Edit mode. */
    @JvmField var showShadowMask: Boolean = false

    override fun NotificationItemBinding.bind() {
        val msg = message ?: return
        val context = root.context
        itemMessageTitle.text = msg.title
        val parser = TagTextParser(msg.content).apply {
            clickListener = listener
            parseTags()
        }
        itemMessageDesc.text = TagTextParser.buildSpannable(parser, context)
        itemMessageDesc.movementMethod = LinkMovementMethod.getInstance()
        itemMessageTimeStamp.text = TimeFormatUtils.formatRelativeTime(context, msg.addTime * 1000L)

        flShadowMask.isVisible = showShadowMask
        itemNotificationCheckbox.isVisible = showShadowMask
        itemNotificationCheckbox.setOnCheckedChangeListener(null)
        itemNotificationCheckbox.isChecked = checked
        itemNotificationCheckbox.setOnCheckedChangeListener { _, isChecked ->
            selectListener?.invoke(msg.id, isChecked)
        }
        flShadowMask.setOnClickListener { itemNotificationCheckbox.toggle() }
        btnDelete.setOnClickListener {
            deleteListener?.invoke(msg.id)
        }
    }

    override fun NotificationItemBinding.unbind() {
        itemNotificationCheckbox.setOnCheckedChangeListener(null)
    }
}
