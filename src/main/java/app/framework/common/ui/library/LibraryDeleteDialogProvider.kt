/*
 * Creates a new LibraryDeleteDialog on every call instead of reusing one instance.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibraryDeleteDialog

internal object LibraryDeleteDialogProvider : () -> LibraryDeleteDialog {
    override fun invoke(): LibraryDeleteDialog = LibraryDeleteDialog()
}
