/*
 * Builds the suggestion list for a name search and emits it as a pair with the typed name on
 * suggestionSubject. A placeholder book carrying only the typed name goes in first. Because
 * distinctBy keeps the first item for each name, any result whose name equals the typed name is
 * dropped.
 */
package app.framework.common.ui.search.result

import search.SearchBook

internal class SearchByNameSuggestionHandler(private val bookName: String, private val viewModel: SearchViewModel) :
    (List<SearchBook>) -> Unit {
    override fun invoke(searchBooks: List<SearchBook>) {
        val suggestionBooks = searchBooks.toMutableList()
        // The typed name itself is always offered as the first suggestion
        suggestionBooks.add(
            0,
            SearchBook(0, 0, bookName, "", "", "", "", "", 0, 0, "", "", null, 0.0F, "0", 0)
        )
        viewModel.suggestionSubject.onNext(
            bookName to suggestionBooks
                .distinctBy { it.name }
                .filterIndexed { index, book ->
                    index == 0 || book.name != bookName
                }
                .toMutableList()
                .apply {
                    // Only one item is removed. Four distinct results plus the placeholder make
                    // five, which is kept. Five results make six, which is trimmed to five.
                    if (this.size > 5)
                        this.removeAt(this.lastIndex)
                }
        )
    }
}
