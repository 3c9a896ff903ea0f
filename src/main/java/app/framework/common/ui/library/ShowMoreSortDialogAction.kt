package app.framework.common.ui.library

/**
 * Takes the sort picked in the sort dialog and reloads the shelf with it.
 */
internal class ShowMoreSortDialogAction(private val fragment: LibraryFragment) : (Int) -> Unit {
    override fun invoke(sortType: Int) {
        fragment.mViewModel.sortType = sortType
        fragment.mViewModel.requestBookshelf()
    }
}
