/*
 * Creates a new LibrarySpacingDecoration instance on every call.
 */
package app.framework.common.ui.library

internal object LibrarySpacingDecorationProvider : () -> LibrarySpacingDecoration {
    override fun invoke(): LibrarySpacingDecoration = LibrarySpacingDecoration()
}
