package app.service

import app.model.UserVipOwner
import io.reactivex.Single as RxSingle

interface ProfileApi {
    fun getProfile(): RxSingle<*>
    /**
     * Unlike getProfile, the result is typed as UserVipOwner.
     */
    fun getProfileDetail(): RxSingle<UserVipOwner>
}
