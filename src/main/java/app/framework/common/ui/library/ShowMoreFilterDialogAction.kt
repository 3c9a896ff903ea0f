package app.framework.common.ui.library

/**
 * Takes the filter picked in the filter dialog and reloads the shelf with it.
 */
internal class ShowMoreFilterDialogAction(private val fragment: LibraryFragment) : (Int) -> Unit {
    override fun invoke(filterType: Int) {
        fragment.mViewModel.filterType = filterType
        fragment.mViewModel.requestBookshelf()
    }
}
