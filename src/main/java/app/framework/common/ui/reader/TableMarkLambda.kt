/*
 * Switches the reader panel to the bookmarks tab: it hides the catalog, shows the bookmark view
 * and moves the selection to the mark tab.
 */
package app.framework.common.ui.reader

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.Unit

class TableMarkLambda(private val fragment: ReaderFragment) : (Unit) -> Unit {
    override fun invoke(p0: Unit) {
        fragment.binding.readerCatalogState.isGone = true
        fragment.binding.bookMarkView.isVisible = true
        fragment.binding.tableContent.isSelected = false
        fragment.binding.tableMark.isSelected = true
    }
}
