package com.elritix.data.search

import android.support.v4.media.session.a_2
import app.framework.common.FunctionConsumerAdapter
import app.framework.common.ui.activitycenter.FunctionAdapter
import app.framework.common.ui.bookdetail.Function1Dispatcher
import app.framework.common.ui.genre.more.CallbackWrapper
import app.framework.common.ui.home.tag.Function1Adapter
import com.elritix.common.network.model.PaginationModel
import com.elritix.common.transform.RxStore
import com.elritix.data.search.network.model.SearchBookModel
import com.elritix.data.search.network.model.SearchFilterModel
import com.elritix.data.search.network.model.SearchHotBookModel
import com.elritix.data.network.request.SearchByBookNameModel
import com.elritix.data.network.request.SearchModel
import entity.SearchHistory
import io.reactivex.Flowable
import io.reactivex.internal.operators.single.SingleMap
import repository.SearchRepository
import java.util.concurrent.TimeUnit

class SearchDataRepository(val store: SearchStore) : SearchRepository {

    /**
     * One day expressed in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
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
        // A null limit falls back to five keywords.
        return store.database.holder.appDataBase.searchHistoryDao().getKeywords(limit ?: 5)
    }

    override fun searchBook(
        keyword: String,
        page: Int,
        sort: String?,
        category: String?,
        isVip: Boolean?,
        tag: String?,
        wordNumberGt: Int?,
        wordNumberLt: Int?
    ): SingleMap<*, *> {
        // VIP searches without a category fall back to the cached section
        val category2 = if (isVip == true && category.isNullOrEmpty())
            store.cache.getSection().toString() else category

        // The category travels only as cid, so cname is left null.
        val model = SearchModel(
            page = page,
            q = keyword,
            cid = category2,
            cname = null,
            wordNumberGt = wordNumberGt,
            wordNumberLt = wordNumberLt,
            tag = tag,
            sort = sort
        )
        return SingleMap(
            a_2.g(store.remote.service.searchBook(model)),
            Function1Dispatcher(16, { result: PaginationModel<SearchBookModel> -> result.toDomain() })
        )
    }

    override fun searchFilter(
        page: Int, onlyGetStatus: Boolean, status: String?,
        sort: String?,
        category: String?
    ): SingleMap<*, *> {

        // A category is sent only when onlyGetStatus is true. In that case a null category falls
        // back to the cached section, but an empty string is passed as is, unlike in searchBook.
        val category2 =
            if (onlyGetStatus) (if (category == null) store.cache.getSection()
            .toString() else category) else null

        // The query text is empty, so results depend on category, sort and status. The status is
        // sent in the tag field.
        val model = SearchModel(
            page = page,
            cid = category2,
            sort = sort,
            tag = status,
            q = ""
        )
        return SingleMap(
            a_2.g(store.remote.service.searchFilter(model)),
            FunctionConsumerAdapter(12, { filter: SearchFilterModel -> filter.toDomain() })
        )
    }

    override fun searchFilter(
        page: Int,
        keyword: String,
        category: String?
    ): SingleMap<*, *> {
        // Unlike the other overload, the category is passed through unchanged, null included, with
        // no section fallback.
        val model = SearchModel(page = page, cid = category, q = keyword)
        return SingleMap(
            a_2.g(store.remote.service.searchFilter(model)),
            Function1Adapter(9, { filter: SearchFilterModel -> filter.toDomain() })
        )
    }

    /**
     * Goes through RxStore under the "hot_words" key and returns the response without a domain
     * mapping.
     */
    override fun searchHotWordNew() =
        RxStore.request("hot_words") { a_2.g(store.remote.service.getHotWordsNew()) }

    override fun searchHotBook(): SingleMap<*, *> {
        // The section is read from the cache on every call, so results follow the current section.
        val section = store.cache.getSection()
        return SingleMap(
            a_2.g(store.remote.service.searchHotBook(section)),
            CallbackWrapper(7, { hotBook: SearchHotBookModel -> hotBook.toDomain() })
        )
    }

    override fun searchBookByName(bookName: String): SingleMap<*, *> {
        val section = store.cache.getSection()
        // Always asks for page 0, and the section is sent as cname rather than cid.
        val model = SearchByBookNameModel(
            page = 0,
            q = bookName,
            cname = section
        )
        return SingleMap(
            a_2.g(store.remote.service.searchBookByName(model)),
            FunctionAdapter(14, { result: PaginationModel<SearchBookModel> -> result.toDomain() })
        )
    }

    override fun clearHistory() {
        // Removes every stored keyword, whatever limit getHistory uses.
        store.database.holder.appDataBase.searchHistoryDao().deleteAll()
    }
}
