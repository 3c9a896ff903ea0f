package com.elritix.data

import app.mapper.ModelMapper
import app.model.DailyRewards
import app.model.UserVipInfoDetail
import app.model.UserVipOwner
import app.model.VipDailyRewards
import app.service.ProfileApi
import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single

/**
 * Every call goes to the remote API; nothing here reads or writes the cache.
 */
class VipDataRepository(val coreStore: CoreStore) : ProfileApi {
    override fun getUserVipProductsAll(): Single<UserVipInfoDetail> {
        // Both arguments are constants sent on every request. The error resolver runs after
        // mapping, so mapper exceptions also pass through it.
        return coreStore.getRemote().api.getUserVipInfoDetail("googleplay", "1")
            .map { ModelMapper.toUserVipInfoDetail(it) }
            .compose(SingleErrorResolver())
    }

    fun getUserDailyRewards(): Single<DailyRewards> {
        return coreStore.getRemote().api.getDailyRewards()
            .map { DailyRewards(it.reward, it.premiumName) }
            .compose(SingleErrorResolver())
    }

    /**
     * Maps the response field by field. Note that premiumName becomes creditName and desc becomes
     * description.
     */
    fun getVIPDailyRewards(): Single<VipDailyRewards> {
        return coreStore.getRemote().api.getVipDailyRewards()
            .map {
                VipDailyRewards(
                    reward = it.reward,
                    creditName = it.premiumName,
                    hasReceived = it.hasReceived,
                    description = it.desc
                )
            }
            .compose(SingleErrorResolver())
    }

    override fun getUserVipOwner(): Single<UserVipOwner> {
        return coreStore.getRemote().api.getUserVipOwner()
            .map { ModelMapper.toUserVipOwner(it) }
            .compose(SingleErrorResolver())
    }
}
