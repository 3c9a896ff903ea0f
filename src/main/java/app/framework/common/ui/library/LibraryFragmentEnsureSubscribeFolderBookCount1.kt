/*
 * Passes each received count unchanged to the fragment's updateSelectedCount.
 */
package app.framework.common.ui.library

class LibraryFragmentEnsureSubscribeFolderBookCount1(
    private val fragment: LibraryFragment,
) : Function1<Int, Unit> {
    override fun invoke(count: Int) {
        fragment.updateSelectedCount(count)
    }
}
