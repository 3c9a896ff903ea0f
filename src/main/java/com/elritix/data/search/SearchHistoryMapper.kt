package com.elritix.data.search

import app.model.Image
import entity.SearchHistory
import search.SearchBook

/**
 * Arguments are positional, so a change to SearchBook's parameter order must be mirrored here;
 * output order matches histories.
 */
internal object SearchHistoryMapper : (List<SearchHistory>) -> List<SearchBook> {
    // A history entry only keeps a few fields; everything else is filled with empty values.
    override fun invoke(histories: List<SearchHistory>): List<SearchBook> = histories.map { bean ->
        SearchBook(
            bean.bookId,
            0,
            bean.name,
            "",
            "",
            "",
            "",
            "",
            0,
            0,
            "",
            bean.subClassName,
            Image("", bean.cover),
            0f,
            "0",
            0
        )
    }
}
