package app.service

import app.model.ShareInfo2
import io.reactivex.Single as RxSingle

interface RankApi {
    /**
     * Returns a single ShareInfo2 for the given page and page size.
     */
    fun getShareInfo(page: Int, pageSize: Int): RxSingle<ShareInfo2>
}
