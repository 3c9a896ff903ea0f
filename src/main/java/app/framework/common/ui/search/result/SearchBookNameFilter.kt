/*
 * Treats a book name as usable only when trimming whitespace leaves at least one character.
 */
package app.framework.common.ui.search.result

internal object SearchBookNameFilter : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it.trim().isNotEmpty()
}
