package app.framework.common.ui.search

import com.fingerread.app.R

/**
 * The model class for [SearchBookFooterItem]: its layout and setters that chain.
 */
class SearchBookFooterItem_ : SearchBookFooterItem() {
    override fun getDefaultLayout(): Int = R.layout.search_more

    override fun id(key: CharSequence?): SearchBookFooterItem_ {
        super.id(key)
        return this
    }

    fun bookName(bookName: String): SearchBookFooterItem_ = apply { this.bookName = bookName }
}
