/*
 * Implements AccountApi by turning each account operation into one request on
 * coreStore.networkStore.api, returned as an RxJava Single or Completable that does nothing until
 * it is subscribed. Calls that return Message map the response with the imported toMessage mapper
 * and then pass it through SingleErrorResolver. Calls that get an auth response save the user with
 * databaseStore.saveUser inside doOnSuccess, pass through SingleErrorResolver, and then reduce the
 * response to a Boolean or a User. The three social sign-in methods share one flatMap step. It can
 * upload the local cost data under the new token before the user is saved, and it clears the
 * migration flag in cacheStore only after that upload succeeds.
 */
package com.elritix.data

import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.network.model.AuthUuidModel
import commonmapper.toMessage as mapper
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.mapper.toUser
import app.mapper.toUserEntity
import app.model.Message
import app.model.User
import app.service.AccountApi

/**
 * coreStore is public so the saver and flow objects in this package can reach its network,
 * database and cache stores through a repository reference.
 */
class AuthDataRepository(
        val coreStore: CoreStore
) : AccountApi {

    /**
     * Calls the two-argument checkEmailCode. The response is mapped before SingleErrorResolver is
     * applied, so an exception thrown by the mapper also reaches the resolver.
     */
    override fun login(email: String, emailCode: String): Single<Message> =
            coreStore.networkStore.api.checkEmailCode(email, emailCode)
                    .map { it.mapper() }
                    .compose(SingleErrorResolver())


    /**
     * Sends email and type to sendEmailCode and returns the mapped Message.
     */
    override fun register(email: String, type: String): Single<Message> =
            coreStore.networkStore.api.sendEmailCode(email, type)
                    .map { it.mapper() }
                    .compose(SingleErrorResolver())


    /**
     * saveUser runs only on a successful response and before firstLogin is read, so on the success
     * path the user is stored before the Boolean is emitted. If saveUser throws, the Single fails
     * instead of emitting.
     */
    override fun verifyAccount(email: String, emailCode: String): Single<Boolean> =
            coreStore.networkStore.api.loginWithEmailCode(email, emailCode)
                    .doOnSuccess { coreStore.databaseStore.saveUser(it.toUserEntity(6)) }
                    .compose(SingleErrorResolver())
                    .map { it.user.firstLogin }


    /**
     * Uses the three-argument overload of checkEmailCode, with type passed between email and
     * emailCode.
     */
    override fun resetPassword(email: String, type: String, emailCode: String): Single<Message> =
            coreStore.networkStore.api.checkEmailCode(email, type, emailCode)
                    .map { it.mapper() }
                    .compose(SingleErrorResolver())


    /**
     * Signs in through getSnsAuth with sns_platform set to facebook and the code sent as
     * access_token. The emitted Boolean is the server's firstLogin flag.
     */
    override fun setAutoLogin(code: String, needMigration: Boolean): Single<Boolean> =
            coreStore.networkStore.api.getSnsAuth(mutableMapOf("sns_platform" to "facebook", "access_token" to code))
                    .flatMap { authModel ->
                        // Migrate the local data to this account first when it is needed
                        if (needMigration && coreStore.cacheStore.isUserMigrated(authModel.user.userId)) {
                            // This runs when the lambda executes, before the Single from
                            // syncCostData is created, so the new token is already set on
                            // networkStore when that request is made. Nothing here resets the
                            // token if the sync later fails.
                            coreStore.networkStore.setToken(authModel.token)
                            // If the sync fails, resetUserMigration and the later saveUser are
                            // both skipped and the error goes to SingleErrorResolver, so the
                            // migration flag is left as it was.
                            coreStore.networkStore.api.syncCostData()
                                    .doOnSuccess { coreStore.cacheStore.resetUserMigration(authModel.user.userId) }
                                    .map { authModel }
                        } else {
                            // Without migration the auth response passes straight through to the
                            // save step.
                            Single.just(authModel)
                        }
                    }.doOnSuccess {
                        // The user is saved only after any migration has finished, so a failed
                        // sync leaves no stored user.
                        coreStore.databaseStore.saveUser(it.toUserEntity(4))
                    }.compose(SingleErrorResolver()).map { it.user.firstLogin }


    /**
     * Follows the same flow as setAutoLogin with sns_platform set to line, and also sends
     * auto_register as i in decimal text, for example i = 1 sends "1".
     */
    override fun updateAccount(code: String, i: Int, needMigration: Boolean): Single<Boolean> =
            coreStore.networkStore.api.getSnsAuth(mutableMapOf("sns_platform" to "line", "access_token" to code, "auto_register" to i.toString()))
                    .flatMap { authModel ->
                        // Migrate the local data to this account first when it is needed
                        if (needMigration && coreStore.cacheStore.isUserMigrated(authModel.user.userId)) {
                            coreStore.networkStore.setToken(authModel.token)
                            coreStore.networkStore.api.syncCostData()
                                    .doOnSuccess { coreStore.cacheStore.resetUserMigration(authModel.user.userId) }
                                    .map { authModel }
                        } else {
                            Single.just(authModel)
                        }
                    }.doOnSuccess {
                        coreStore.databaseStore.saveUser(it.toUserEntity(2))
                    }.compose(SingleErrorResolver()).map { it.user.firstLogin }


    /**
     * fromAction delays clearAuth until subscription, and subscribeOn moves that database work
     * onto the io scheduler; calling logout without subscribing clears nothing.
     */
    override fun logout(): Completable {
        return Completable.fromAction { coreStore.databaseStore.clearAuth() }.subscribeOn(Schedulers.io())
    }


    /**
     * setEmailPassword takes pass before code, which is not the order of this method's parameters.
     * Any value that comes out of the resolver becomes true.
     */
    override fun changePassword(email: String, code: String, pass: String, type: String): Single<Boolean> =
            coreStore.networkStore.api.setEmailPassword(email, pass, code, type)
                    .doOnSuccess { coreStore.databaseStore.saveUser(it.toUserEntity(6)) }
                    .compose(SingleErrorResolver())
                    .map { true }


    /**
     * Calls autoRegister with the timestamp and authToken, saves the user, and emits the
     * response's user converted with toUser.
     */
    override fun bindPhone(timestamp: Long, authToken: String): Single<User> =
            coreStore.networkStore.api.autoRegister(AuthUuidModel("", timestamp, authToken))
                    .doOnSuccess { coreStore.databaseStore.saveUser(it.toUserEntity(0)) }
                    .compose(SingleErrorResolver())
                    .map { it.user.toUser() }


    /**
     * Follows the same flow as setAutoLogin with sns_platform set to google, but sends the value
     * under the key code instead of access_token.
     */
    override fun sendCode(code: String, needMigration: Boolean): Single<Boolean> =
            coreStore.networkStore.api.getSnsAuth(mutableMapOf("sns_platform" to "google", "code" to code))
                    .flatMap { authModel ->
                        // Migrate the local data to this account first when it is needed
                        if (needMigration && coreStore.cacheStore.isUserMigrated(authModel.user.userId)) {
                            coreStore.networkStore.setToken(authModel.token)
                            coreStore.networkStore.api.syncCostData()
                                    .doOnSuccess { coreStore.cacheStore.resetUserMigration(authModel.user.userId) }
                                    .map { authModel }
                        } else {
                            Single.just(authModel)
                        }
                    }.doOnSuccess {
                        coreStore.databaseStore.saveUser(it.toUserEntity(3))
                    }.compose(SingleErrorResolver()).map { it.user.firstLogin }


    /**
     * Forwards email, code and type unchanged to setEmailWithSendType and returns the mapped
     * Message.
     */
    override fun uploadAvatar(email: String, code: String, type: String): Single<Message> =
            coreStore.networkStore.api.setEmailWithSendType(email, code, type)
                    .map { it.mapper() }
                    .compose(SingleErrorResolver())
}
