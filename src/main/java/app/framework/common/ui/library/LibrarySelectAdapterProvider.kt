/*
 * Returns a fresh LibrarySelectAdapter each time it is invoked.
 */
package app.framework.common.ui.library

internal object LibrarySelectAdapterProvider : () -> LibrarySelectAdapter {
    override fun invoke(): LibrarySelectAdapter = LibrarySelectAdapter()
}
