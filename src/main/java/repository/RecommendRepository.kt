/*
 * Recommendation queries; only getNewGenre returns a Flowable, which may emit more than once.
 */
package repository

import app.model.EndPageBook
import app.model.NewGenreList
import app.model.Recommend
import app.model.StoreRecommend
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Recommendation lists; RecommendDataRepository implements it over the api and its cache.
 */
interface RecommendRepository {
    /**
     * Section may be null.
     */
    fun getBookStoreMore(id: String, section: Int?): Single<StoreRecommend>

    fun getNewGenre(section: Int?): Flowable<NewGenreList>

    fun getRecommend(appPage: String, section: Int?, page: Int?): Single<Recommend>

    /**
     * Takes a required target section and a nullable current section and page.
     */
    fun getEndPageBooks(bookId: Int, targetSectionId: Int, sectionId: Int?, page: Int?): Single<EndPageBook>

    fun getBookHotList(bookSectionId: Int, sectionId: Int?): Single<Recommend>
}
