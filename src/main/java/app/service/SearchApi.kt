package app.service

import app.model.ComplaintChapter
import app.model.Message
import io.reactivex.Single as RxSingle

interface SearchApi {
    fun getSearchHints(query: String): RxSingle<Message>
    fun getSearchResults(page: Int, query: String): RxSingle<*>
    /**
     * Takes page and size but no query, unlike getSearchResults.
     */
    fun searchBooks(page: Int, size: Int): RxSingle<ComplaintChapter>
}
