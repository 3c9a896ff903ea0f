/*
 * Switches the reader panel to the table-of-contents tab: it shows the catalog, hides the
 * bookmarks and moves the selection to the contents tab.
 */
package app.framework.common.ui.reader

import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlin.Unit

class TabContentLambda(private val fragment: ReaderFragment) : (Unit) -> Unit {
    override fun invoke(p0: Unit) {
        fragment.binding.readerCatalogState.isVisible = true
        fragment.binding.bookMarkView.isGone = true
        fragment.binding.tableContent.isSelected = true
        fragment.binding.tableMark.isSelected = false
    }
}
