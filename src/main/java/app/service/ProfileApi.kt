package app.service

import app.model.UserVIPInfoDetail
import app.model.UserVipOwner
import io.reactivex.Single as RxSingle

interface ProfileApi {
    fun getUserVipProductsAll(): RxSingle<UserVIPInfoDetail>
    /**
     * The member's own VIP details, typed as UserVipOwner.
     */
    fun getUserVipOwner(): RxSingle<UserVipOwner>
}
