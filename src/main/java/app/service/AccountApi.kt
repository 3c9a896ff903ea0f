package app.service

import io.reactivex.Completable
import io.reactivex.Single
import app.model.Message
import app.model.User
import io.reactivex.Single as RxSingle

interface AccountApi {
    fun login(
        email: String,
        emailCode: String
    ): RxSingle<Message>

    /**
     * Completes with no value, so callers learn only of success or error.
     */
    fun logout(): Completable

    fun register(
        email: String,
        type: String
    ): RxSingle<Message>

    fun changePassword(
        email: String,
        code: String,
        pass: String,
        type: String
    ): RxSingle<Boolean>

    fun resetPassword(
        email: String,
        type: String,
        emailCode: String
    ): RxSingle<Message>

    /**
     * needMigration asks for the guest shelf to be moved to the signed-in account.
     */
    fun sendCode(code: String, needMigration: Boolean): RxSingle<Boolean>

    fun verifyAccount(email: String, emailCode: String): RxSingle<Boolean>

    fun bindPhone(timestamp: Long, authToken: String): RxSingle<User>

    fun uploadAvatar(email: String, code: String, type: String): RxSingle<Message>

    fun updateAccount(code: String, i: Int, needMigration: Boolean): RxSingle<Boolean>

    fun setAutoLogin(code: String, needMigration: Boolean): RxSingle<Boolean>
}
