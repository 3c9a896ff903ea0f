/*
 * The setters assign straight to the parent's fields and return this, so calls chain. They do not
 * call onMutation. id is overridden only to return this type.
 */
package app.framework.common.ui.search

import com.fingerread.app.R
import search.SearchBook

/**
 * The model class for [SearchBookByNameItem]: its layout and setters that chain.
 */
class SearchBookByNameItem_ : SearchBookByNameItem() {
    override fun getDefaultLayout(): Int = R.layout.search_item

    override fun id(key: CharSequence?): SearchBookByNameItem_ {
        super.id(key)
        return this
    }

    fun book(book: SearchBook): SearchBookByNameItem_ = apply { this.book = book }

    fun bookName(bookName: String): SearchBookByNameItem_ = apply { this.bookName = bookName }

    fun clickListener(listener: (SearchBook) -> Unit): SearchBookByNameItem_ = apply { clickListener = listener }

    /**
     * The click listener is not compared, so only a changed book or name makes the row differ.
     */
    override fun equals(other: Any?): Boolean =
        super.equals(other) && other is SearchBookByNameItem_ && book == other.book && bookName == other.bookName

    override fun hashCode(): Int = (super.hashCode() * 31 + book.hashCode()) * 31 + bookName.hashCode()
}
