/*
 * Implements ProfileApi over the network API. Each method issues one request, converts the
 * response to an app model, and then applies SingleErrorResolver. The two daily reward methods are
 * not interface overrides and call separate endpoints.
 */
package com.elritix.data

import app.mapper.toUserVipInfoDetail
import app.mapper.toUserVipOwner
import app.model.DailyRewards
import app.model.UserVIPInfoDetail as UserVipInfoDetail
import app.model.UserVipOwner
import app.model.VipDailyRewards
import app.service.ProfileApi
import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single

class VipDataRepository(val coreStore: CoreStore) : ProfileApi {
    /**
     * map runs before SingleErrorResolver in every method here, so an exception thrown while
     * converting also reaches the resolver.
     */
    override fun getUserVipProductsAll(): Single<UserVipInfoDetail> {
        return coreStore.networkStore.api.getVipList("googleplay", "1")
            .map { it.toUserVipInfoDetail() }
            .compose(SingleErrorResolver())
    }

    /**
     * Keeps only reward and premiumName. getVIPDailyRewards uses another endpoint and also carries
     * hasReceived and desc.
     */
    fun getUserDailyRewards(): Single<DailyRewards> {
        return coreStore.networkStore.api.pickDailyPremium()
            .map { DailyRewards(it.reward, it.premiumName) }
            .compose(SingleErrorResolver())
    }

    /**
     * Maps the response field by field.
     */
    fun getVIPDailyRewards(): Single<VipDailyRewards> {
        return coreStore.networkStore.api.pickDailyPremium2()
            .map {
                VipDailyRewards(
                    reward = it.reward,
                    premiumName = it.premiumName,
                    hasReceived = it.hasReceived,
                    desc = it.desc
                )
            }
            .compose(SingleErrorResolver())
    }

    override fun getUserVipOwner(): Single<UserVipOwner> {
        return coreStore.networkStore.api.getMyVipDetail()
            .map { it.toUserVipOwner() }
            .compose(SingleErrorResolver())
    }
}
