/*
 * Returns a newly built LibraryFolderBookAdapter on every invocation.
 */
package app.framework.common.ui.library

internal object LibraryFolderBookAdapterProvider : () -> LibraryFolderBookAdapter {
    override fun invoke(): LibraryFolderBookAdapter = LibraryFolderBookAdapter()
}
