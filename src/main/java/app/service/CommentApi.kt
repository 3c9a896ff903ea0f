/*
 * Declares ranking lookups. A ranking's books come back as a Single, and the ranking tabs come as
 * a Flowable, which may emit more than once.
 */
package app.service

import app.model.RankingBookList
import app.model.RankingTabList
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap

interface CommentApi {
    /**
     * rankId is a String and id is an Int, and both are required along with count.
     */
    fun listRankingBook(rankId: String, count: Int, id: Int, start: Int?, section: Int?): Single<RankingBookList>
    /**
     * section is nullable, as are start and section on listRankingBook.
     */
    fun listRankingTabWithCache(section: Int?): Flowable<RankingTabList>
}
