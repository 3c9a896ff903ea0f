package app.service

import app.model.ShareInfo2
import io.reactivex.Single as RxSingle

interface RankApi {
    /**
     * Returns a single ShareInfo2 for the given category and page.
     */
    fun getRankList(category: Int, page: Int): RxSingle<ShareInfo2>
}
