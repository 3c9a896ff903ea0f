package app.service

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import app.model.Message
import io.reactivex.Single as RxSingle

interface AccountApi {
    fun login(
        account: String,
        password: String,
        captcha: String
    ): RxSingle<Message>

    /**
     * Completes with no value, so callers learn only of success or error.
     */
    fun logout(): CompletableSubscribeOn

    fun register(
        username: String,
        subscribe: Int,
        agreed: Boolean
    ): Single<*>

    fun changePassword(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String
    ): RxSingle<Message>

    fun resetPassword(
        email: String,
        code: String,
        password: String,
        confirmPassword: String
    ): Single<*>

    /**
     * type is a free string; this interface fixes no set of allowed values.
     */
    fun sendCode(email: String, type: String): RxSingle<Message>

    fun verifyAccount(email: String, code: String): RxSingle<Message>

    fun bindPhone(phone: String, code: String): Single<*>

    fun uploadAvatar(filePath: String, compress: Boolean): Single<*>

    fun updateAccount(userId: Long, nickname: String): Single<*>

    fun loginWithToken(token: String, remember: Boolean): Single<*>
}
