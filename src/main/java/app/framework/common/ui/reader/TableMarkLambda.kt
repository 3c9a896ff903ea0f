package app.framework.common.ui.reader

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.Unit

class TableMarkLambda(private val fragment: ReaderFragment) : (Unit) -> Unit {
    override fun invoke(p0: Unit) {
        // Reverse of the catalog tab: bookmarks shown, catalog hidden, only the mark tab selected.
        ReaderFragment.requireBinding(fragment).readerCatalogState.isGone = true
        ReaderFragment.requireBinding(fragment).bookMarkView.isVisible = true
        ReaderFragment.requireBinding(fragment).tableContent.isSelected = false
        ReaderFragment.requireBinding(fragment).tableMark.isSelected = true
    }
}
