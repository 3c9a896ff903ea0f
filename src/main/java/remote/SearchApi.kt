/*
 * Holds Retrofit's implementation of SearchService, made through the ApiClient. Keyword and filter
 * searches post a request model as the body. Hot books, hot words and placeholders use GET with a
 * section query. Each endpoint answers once, as a Single.
 */
package remote

import com.elritix.common.network.ApiClient
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.request.SearchByBookNameModel
import com.elritix.data.network.request.SearchModel
import com.elritix.data.search.network.model.PlaceholderListModel
import com.elritix.data.search.network.model.SearchBookModel
import com.elritix.data.search.network.model.SearchFilterModel
import com.elritix.data.search.network.model.SearchHotBookModel
import com.elritix.data.search.network.model.SearchHotModel
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Search calls of the API.
 */
class SearchApi(val apiClient: ApiClient) {
    /**
     * Created once, when this api is built.
     */
    val service: SearchService = apiClient.create(SearchService::class.java)
}

/**
 * searchBook and searchBookByName return paged results. getHotWords returns a bare string array,
 * while getHotWordsNew takes no section and returns a model. getPlaceholderList also takes num,
 * the count requested.
 */
interface SearchService {
    /**
     * 搜索书籍
     */
    @POST("v1/search.book")
    fun searchBook(@Body model: SearchModel): Single<PaginationModel<SearchBookModel>>

    /**
     * 搜索筛选条件
     */
    @POST("v1/search.filter")
    fun searchFilter(@Body model: SearchModel): Single<SearchFilterModel>

    /**
     * 按书名搜索
     */
    @POST("v1/search.book_name")
    fun searchBookByName(@Body model: SearchByBookNameModel): Single<PaginationModel<SearchBookModel>>

    /**
     * 热门搜索书籍
     */
    @GET("v1/search.hot_book")
    fun searchHotBook(@Query("section") section: Int): Single<SearchHotBookModel>

    /**
     * 热搜词
     */
    @GET("v1/search.hot_words")
    fun getHotWords(@Query("section") section: Int): Single<Array<String>>

    /**
     * 新版热搜词
     */
    @GET("v1/search.hot_words_new")
    fun getHotWordsNew(): Single<SearchHotModel>

    /**
     * 搜索框占位词
     */
    @GET("v1/search.placeholder")
    fun getPlaceholderList(
        @Query("section") section: Int,
        @Query("num") num: Int
    ): Single<PlaceholderListModel>
}
