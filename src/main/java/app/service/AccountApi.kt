/*
 * Declares the account calls: sign-in, sign-out, registration, password changes and resets, code
 * checks, phone binding, avatar and account updates, and auto-login. Each call returns an RxJava
 * type, so the caller subscribes to get the result. Most calls reply with a Message or a Boolean,
 * while bindPhone yields a User.
 */
package app.service

import io.reactivex.Completable
import io.reactivex.Single
import app.model.Message
import app.model.User

interface AccountApi {
    fun login(
        email: String,
        emailCode: String
    ): Single<Message>

    /**
     * This is a Completable with no value, so subscribers learn only whether sign-out finished or
     * failed.
     */
    fun logout(): Completable

    fun register(
        email: String,
        type: String
    ): Single<Message>

    fun changePassword(
        email: String,
        code: String,
        pass: String,
        type: String
    ): Single<Boolean>

    fun resetPassword(
        email: String,
        type: String,
        emailCode: String
    ): Single<Message>

    /**
     * needMigration asks for the guest shelf to be moved to the signed-in account.
     */
    fun sendCode(code: String, needMigration: Boolean): Single<Boolean>

    fun verifyAccount(email: String, emailCode: String): Single<Boolean>

    fun bindPhone(timestamp: Long, authToken: String): Single<User>

    fun uploadAvatar(email: String, code: String, type: String): Single<Message>

    /**
     * This call takes the same needMigration flag as sendCode and setAutoLogin.
     */
    fun updateAccount(code: String, i: Int, needMigration: Boolean): Single<Boolean>

    fun setAutoLogin(code: String, needMigration: Boolean): Single<Boolean>
}
