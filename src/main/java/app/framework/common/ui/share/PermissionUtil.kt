package app.framework.common.ui.share

import androidx.fragment.app.Fragment

/**
 * Permission gate of the "others" share button. The share goes out as plain text through the
 * system chooser, which needs no runtime permission, so the gate is always open.
 */
object PermissionUtil {
    fun requestSystemPermission(fragment: Fragment): Boolean = fragment.isAdded
}
