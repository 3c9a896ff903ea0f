/*
 * Handles the notification toolbar menu. The edit item switches the screen into edit mode: it
 * swaps the navigation icon to close, exchanges the visible menu items, disables pull-to-refresh
 * and tells the controller to enter edit mode. The delete item asks for confirmation before
 * deleting the selected items. Other listeners read editMode to block loading while editing. Every
 * click is reported to analytics.
 */
package app.framework.common.ui.message

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.framework.common.ui.dialog.NormalDialog
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ToolbarMenuListener(private val fragment: NotificationFragment) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.notification_edit -> {
                // editMode is set before the UI changes, so the back, refresh and load-more
                // listeners switch behaviour at once.
                fragment.editMode = true
                fragment.mBinding.toolbar.setNavigationIcon(R.drawable.ic_toolbar_close)
                // These lines rely on item order in the menu resource: index 0 is hidden and index
                // 1 is shown, so reordering the menu would toggle the wrong items.
                fragment.mBinding.toolbar.menu.getItem(0).isVisible = false
                fragment.mBinding.toolbar.menu.getItem(1).isVisible = true
                fragment.mBinding.messageListRefresh.isEnabled = false
                // The header is hidden only when type is 2.
                if (fragment.type == 2) {
                    fragment.mBinding.headerRoot.clHead.visibility = View.GONE
                }
                fragment.controller.enterEditMode()
            }
            R.id.notification_delete -> {
                // With nothing selected, the delete item does nothing and no dialog appears.
                if (fragment.controller.selectedItems.isNotEmpty()) {
                    NormalDialog.show(NormalDialog().apply {
                        // NormalDialog reads its title, description and button texts from these
                        // argument keys.
                        arguments = Bundle().apply {
                            putString(
                                "dia_title",
                                fragment.getString(R.string.notification_delete_dialog_title)
                            )
                            putString(
                                "dia_desc",
                                fragment.getString(R.string.notification_delete_dialog_multi_desc)
                            )
                            putString(
                                "dia_negative",
                                fragment.getString(R.string.cancel)
                            )
                            putString(
                                "dia_positive",
                                fragment.getString(R.string.notification_delete_dialog_delete)
                            )
                        }
                        // Confirming the dialog runs the fragment's SelectedDeleteAction.
                        onPositive = fragment.SelectedDeleteAction()
                    }, fragment.childFragmentManager)
                }
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        // Returning false reports the click as not consumed, even when it was handled above.
        return false
    }
}
