/*
 * Implements SearchRepository on top of a SearchStore: keyword history goes to the local
 * database's search-history DAO, and book searches, filters and hot books go to the remote
 * service, with the cached section filling in a missing category. Each Single-returning search
 * builds its request from its arguments, and sometimes from the cached section. It then passes the
 * service's Single through ResolvedErrors.resolving and maps the result with a matching mapper.
 * Hot words come back as Flowables from RxStore under the "hot_words" key, and the loaders are
 * given this repository. The history methods call the DAO directly, with no mapping.
 */
package com.elritix.data.search

import app.model.Pagination
import com.elritix.common.transform.ResolvedErrors
import com.elritix.common.transform.RxStore
import com.elritix.data.network.request.SearchByBookNameModel
import com.elritix.data.network.request.SearchModel
import entity.SearchHistory
import io.reactivex.Flowable
import io.reactivex.Single
import repository.SearchRepository
import search.SearchBook
import search.SearchFilter
import search.SearchHotBook
import java.util.concurrent.TimeUnit

class SearchDataRepository(val store: SearchStore) : SearchRepository {

    /**
     * One day expressed in milliseconds: 86,400,000.
     */
    internal val cacheDuration =
        TimeUnit.MILLISECONDS.convert(1L, TimeUnit.DAYS)

    override fun saveKeyword(keyword: String) {
        store.database.holder.appDataBase.searchHistoryDao().insert(SearchHistory(keyword, 60))
    }

    override fun deleteKeyword(keyword: String) {
        store.database.holder.appDataBase.searchHistoryDao().deleteByKeyword(keyword)
    }

    override fun getHistory(limit: Int?): Flowable<List<String>> {
        // A null limit asks for 5 keywords; any other value, including zero, goes to the DAO
        // unchanged.
        return store.database.holder.appDataBase.searchHistoryDao().getKeywords(limit ?: 5)
    }

    override fun searchBooks(
        keyword: String,
        page: Int,
        groupId: String?,
        section: String?,
        isVip: Boolean?,
        tag: String?,
        status: Int?,
        sort: Int?
    ): Single<Pagination<SearchBook>> {
        // VIP searches without a section fall back to the cached section
        val searchSection = if (isVip == true && section.isNullOrEmpty())
            // For example isVip true with section "" or null takes the cached section's string
            // form, while isVip null or false keeps section as passed, even if it is empty.
            store.cache.getSection().toString() else section

        val model = SearchModel(
            offset = page,
            keyword = keyword,
            classId = searchSection,
            bookTag = tag,
            groupId = groupId,
            status = status,
            order = sort
        )
        // The page number travels as the offset, and SearchBookPageMapper1 turns the resolved
        // reply into a Pagination of SearchBook.
        return ResolvedErrors.resolving(store.remote.service.searchBook(model)).map(SearchBookPageMapper1)
    }

    override fun getSearchFilter(
        page: Int, onlyGetStatus: Boolean, status: String?,
        sort: String?,
        category: String?
    ): Single<SearchFilter> {

        // The category is sent only when onlyGetStatus is true: a null category then takes the
        // cached section's string form and an empty one is kept; when onlyGetStatus is false,
        // classId is null whatever category holds.
        val filterCategory =
            if (onlyGetStatus) (if (category == null) store.cache.getSection()
            .toString() else category) else null

        // sort arrives as text and is parsed with toIntOrNull, so "3" sends order 3 while "new" or
        // null sends none; status travels in the bookTag field and the keyword is empty.
        val model = SearchModel(
            offset = page,
            classId = filterCategory,
            order = sort?.toIntOrNull(),
            bookTag = status,
            keyword = ""
        )
        return ResolvedErrors.resolving(store.remote.service.searchFilter(model)).map(SearchFilterMapper1)
    }

    override fun searchFilter(
        page: Int,
        keyword: String,
        category: String?
    ): Single<SearchFilter> {
        // Unlike getSearchFilter, the category is sent exactly as given, with no cached-section
        // fallback, and the reply goes through SearchFilterMapper2 instead.
        val model = SearchModel(offset = page, classId = category, keyword = keyword)
        return ResolvedErrors.resolving(store.remote.service.searchFilter(model)).map(SearchFilterMapper2)
    }

    /**
     * Shares the "hot_words" key with getHotWords but uses SearchHotWordNewLoader, which receives
     * this repository.
     */
    override fun searchHotWordNew(): Flowable<List<String>> =
        RxStore.createFlowable("hot_words", SearchHotWordNewLoader(this))

    /**
     * The hot words of the cached section, under the same "hot_words" key.
     */
    fun getHotWords(): Flowable<List<String>> =
        RxStore.createFlowable("hot_words", SearchHotWordLoader(null, this))

    override fun searchHotBook(): Single<SearchHotBook> {
        // The section is read from the cache on each call and sent without a null or empty check.
        val section = store.cache.getSection()
        return ResolvedErrors.resolving(store.remote.service.searchHotBook(section)).map(SearchHotBookMapper)
    }

    override fun searchBookByName(bookName: String): Single<Pagination<SearchBook>> {
        val section = store.cache.getSection()
        // Always asks for the first page, and the section is sent with the name.
        val model = SearchByBookNameModel(
            offset = 0,
            bookName = bookName,
            section = section
        )
        return ResolvedErrors.resolving(store.remote.service.searchBookByName(model)).map(SearchBookByNamePageMapper)
    }

    override fun clearHistory() {
        store.database.holder.appDataBase.searchHistoryDao().deleteAll()
    }
}
