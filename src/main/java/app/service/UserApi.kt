package app.service

import com.elritix.data.PurchaseDataRepository
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.Single as RxSingle

interface UserApi {
    /**
     * nickname and avatarUrl may be null; token, provider and openId may not.
     */
    fun loginByThirdParty(
        token: String,
        provider: String,
        openId: String,
        nickname: String?,
        avatarUrl: String?
    ): SingleSubscribeOn<*>
    /**
     * Returns a plain String rather than a reactive type.
     */
    fun getAuthToken(authCode: String, provider: String): String
    fun registerByThirdParty(
        name: String,
        gender: String,
        avatarUrl: String,
        plan: String?,
        token: String?,
        provider: String?
    ): Single<*>

    object UserApiDefaults {
        // The last two arguments are left at null.
        @JvmStatic
        fun createOrderWithDefaults(
            repository: PurchaseDataRepository,
            productId: String,
            channel: String,
            quantity: Int,
            currency: String,
            price: String,
            token: String
        ): RxSingle<*> =
            repository.createOrder(productId, channel, quantity, currency, price, token, null, null)
    }
}
