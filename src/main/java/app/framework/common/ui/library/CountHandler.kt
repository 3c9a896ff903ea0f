/*
 * Passes each emitted selection count to the fragment's updateSelectedCount.
 */
package app.framework.common.ui.library

internal class CountHandler(private val fragment: LibraryFragment) : (Int) -> Unit {
    override fun invoke(count: Int) {
        fragment.updateSelectedCount(count)
    }
}
