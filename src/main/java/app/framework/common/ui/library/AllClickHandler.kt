/*
 * Toggles select-all on the shelf: if the box is checked, it unchecks it and clears the selection;
 * otherwise it adds every shown book id, emits the item count and redraws the list.
 */
package app.framework.common.ui.library

internal class AllClickHandler(private val fragment: LibraryFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        if (fragment.mBinding.selectAll.isChecked) {
            fragment.mBinding.selectAll.isChecked = false
            fragment.mAdapter.clearSelection()
        } else {
            fragment.mBinding.selectAll.isChecked = true
            fragment.mAdapter.apply {
                selectedIds.addAll(data.map { it.bookShelf.bookId })
                selectState.subject.onNext(data.size)
                notifyDataSetChanged()
            }
        }
    }
}
