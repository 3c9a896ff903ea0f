package app.service

import app.model.UserVIPInfoDetail
import app.model.UserVipOwner
import io.reactivex.Single

interface ProfileApi {
    fun getUserVipProductsAll(): Single<UserVIPInfoDetail>
    /**
     * The member's own VIP details, typed as UserVipOwner.
     */
    fun getUserVipOwner(): Single<UserVipOwner>
}
