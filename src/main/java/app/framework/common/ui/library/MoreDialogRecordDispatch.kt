/*
 * Runs MoreDialogRecordAction through requireLoginOf; no source is passed, so that function's
 * default source applies.
 */
package app.framework.common.ui.library

import app.framework.common.requireLoginOf
import app.framework.common.ui.library.dialog.LibraryMoreDialog

internal class MoreDialogRecordDispatch(
    private val fragment: LibraryFragment,
    private val dialog: LibraryMoreDialog
) : () -> Unit {
    override fun invoke() {
        fragment.requireLoginOf(action = MoreDialogRecordAction(dialog))
    }
}
