package app.service

import app.model.ShareInfo2
import io.reactivex.Single

interface RankApi {
    /**
     * Returns a single ShareInfo2 for the given page and page size.
     */
    fun getShareInfo(page: Int, pageSize: Int): Single<ShareInfo2>
}
