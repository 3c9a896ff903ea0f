/*
 * Search contract: keyword history calls, plus remote searches that answer once as Single.
 */
package repository

import app.model.Pagination
import io.reactivex.Flowable
import io.reactivex.Single
import search.SearchBook
import search.SearchFilter
import search.SearchHotBook

interface SearchRepository {
    fun saveKeyword(keyword: String)

    fun deleteKeyword(keyword: String)

    /**
     * A null limit is allowed.
     */
    fun getHistory(limit: Int?): Flowable<List<String>>

    /**
     * Only keyword and page are required; every filter may be null.
     */
    fun searchBooks(
        keyword: String,
        page: Int,
        groupId: String?,
        section: String?,
        isVip: Boolean?,
        tag: String?,
        status: Int?,
        sort: Int?
    ): Single<Pagination<SearchBook>>

    /**
     * Here status and sort are strings, while searchBooks takes them as Int.
     */
    fun getSearchFilter(
        page: Int,
        onlyGetStatus: Boolean,
        status: String?,
        sort: String?,
        category: String?
    ): Single<SearchFilter>

    fun searchFilter(page: Int, keyword: String, category: String?): Single<SearchFilter>

    /**
     * Returns a Flowable, unlike searchHotBook's Single.
     */
    fun searchHotWordNew(): Flowable<List<String>>

    fun searchHotBook(): Single<SearchHotBook>

    fun searchBookByName(bookName: String): Single<Pagination<SearchBook>>

    fun clearHistory()
}
