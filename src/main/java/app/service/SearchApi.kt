/*
 * Declares search hints, paged results and a sized search. Hints reply with a Message, results are
 * untyped, and searchBooks returns a ComplaintChapter.
 */
package app.service

import app.model.ComplaintChapter
import app.model.Message
import io.reactivex.Single

interface SearchApi {
    fun getSearchHints(query: String): Single<Message>
    fun getSearchResults(page: Int, query: String): Single<*>
    fun searchBooks(page: Int, size: Int): Single<ComplaintChapter>
}
