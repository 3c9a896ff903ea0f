/*
 * Returns a new empty LinkedHashSet on each call, so folder names keep insertion order and drop
 * duplicates.
 */
package app.framework.common.ui.library

internal object FolderNamesProvider : () -> MutableSet<String> {
    override fun invoke(): MutableSet<String> = LinkedHashSet()
}
