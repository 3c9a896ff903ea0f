package app.service

import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.single.j_2
import app.model.Message
import rx.RxSingle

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
    ): j_2<*>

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
    ): j_2<*>

    /**
     * type is a free string; this interface fixes no set of allowed values.
     */
    fun sendCode(email: String, type: String): RxSingle<Message>

    fun verifyAccount(email: String, code: String): RxSingle<Message>

    fun bindPhone(phone: String, code: String): j_2<*>

    fun uploadAvatar(filePath: String, compress: Boolean): j_2<*>

    fun updateAccount(userId: Long, nickname: String): j_2<*>

    fun loginWithToken(token: String, remember: Boolean): j_2<*>
}
