/*
 * An Epoxy controller for the books matched by a name search. setCurData stores the query and
 * shows results, while clearData blanks the list. Both go through setData, which triggers
 * buildModels. One highlighted row is built per book, followed by a single footer when results
 * exist. Row taps reach the registered EpoxyOnItemClickListener.
 */
package app.framework.common.ui.search

import app.framework.common.ui.home.model_helpers.EpoxyOnItemClickListener
import com.airbnb.epoxy.TypedEpoxyController
import search.SearchBook

class BooksByNameController : TypedEpoxyController<List<SearchBook>>() {

  private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
  /**
   * This starts true, so nothing is built until setCurData is called.
   */
  private var clearData = true
  private var bookName = ""

  private fun onItemClicked(
      clickType: Int,
      categoryName: Any? = null,
      groupName: String? = null
  ) {
    epoxyOnItemClickListener?.onClick(clickType, categoryName, groupName)
  }

  override fun buildModels(data: List<SearchBook>?) {
    // When clearData is set, no models are added, so the list renders empty whatever data holds.
    if (!clearData) {
      data?.forEach {
        // Each id includes the book id, which lets Epoxy diff rows between searches.
        SearchBookByNameItem_()
            .id("searchBookByNameItem ${it.id}")
            .book(it)
            .bookName(bookName)
            .clickListener {
              // Click type 1 carries the book name as the category argument; groupName stays null.
              onItemClicked(1, it.name)
            }
            .addTo(this)
      }
      if (data != null && data.isNotEmpty()) {
        SearchBookFooterItem_()
            .id("searchBookFooterItem")
            .bookName(bookName)
            .addTo(this)
      }
    }
  }

  fun clearData() {
    clearData = true
    setData(emptyList())
  }

  fun setCurData(bookName: String, data: List<SearchBook>) {
    clearData = false
    // bookName is set before setData because buildModels reads it during the rebuild.
    this.bookName = bookName
    setData(data)
  }

  fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
    this.epoxyOnItemClickListener = epoxyOnItemClickListener
  }
}
