/*
 * Shows a toast with a fixed literal text on each invocation.
 */
package app.framework.common.ui.library

import device.ToastUtil

internal class RvClick(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        ToastUtil.showToast(fragment.requireContext(), "rv")
    }
}
