package com.elritix.data

import com.elritix.common.transform.CompletableErrorResolver
import com.elritix.common.transform.RxStore
import com.elritix.common.transform.SingleErrorResolver
import com.elritix.data.network.request.BatchMessageModel
import com.elritix.data.network.request.SnsModel
import app.service.OfflineApi
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import preferences.CacheTimestamps
import app.mapper.toUserRecord as toDomain
import app.mapper.toUser as toDomain
import app.mapper.toUserBadge as toDomain
import app.mapper.toUserVipOwner as toDomain
import commonmapper.toMessage as toDomain
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class UserDataRepository(val coreStore: CoreStore) : OfflineApi {

    val longCacheTimeMillis = TimeUnit.MINUTES.toMillis(30L)

    val shortCacheTimeMillis = TimeUnit.SECONDS.toMillis(30L)

    /**
     * Single.defer runs a new MotionMenuCallable for each subscriber, and subscribeOn moves that
     * work onto the io scheduler.
     */
    override fun syncOffline() =
        Single.defer(MotionMenuCallable(this)).subscribeOn(Schedulers.io())

    /**
     * The mapper runs only on a successful emission that has passed through the resolver; 15 and 1
     * are fixed arguments next to page and type.
     */
    override fun newMessageList(page: Int, type: Int) =
        coreStore.networkStore.api.getMessagesByType(page, type, 15, 1)
            .compose(SingleErrorResolver())
            .map(UserDataRepositoryNewMessageList1)

    /**
     * Each stored user row maps one-to-one to a domain record, so an empty table yields an empty
     * list.
     */
    override fun listUserHistory() =
        coreStore.databaseStore.db.database.userDao().user()
            .map { users -> users.map { user -> user.toDomain() } }

    /**
     * The file is streamed as the "avatar" form part under its own name; AvatarUploadSaver sees
     * the response before the resolver, and ignoreElement keeps only success or failure.
     */
    override fun uploadAvatar(file: File): Completable {
        val body = file.asRequestBody("multipart/form-data".toMediaType())
        val part = MultipartBody.Part.createFormData("avatar", file.name, body)
        return coreStore.networkStore.api.uploadAvatar(part)
            .doOnSuccess(AvatarUploadSaver(this))
            .compose(SingleErrorResolver())
            .ignoreElement()
    }

    /**
     * No network or database work happens here; only a CacheTimestamps entry keyed by section is
     * written.
     */
    override fun removeOfflineBook(section: Int) {
        CacheTimestamps.getInstance().put(section, "section")
    }

    /**
     * The raw VIP detail is stored before mapping, so the database receives the network form, not
     * the domain form.
     */
    override fun getUserAdsInfo() =
        coreStore.networkStore.api.getMyVipDetail()
            .doOnSuccess { coreStore.databaseStore.updateVipInfo(it) }
            .map { it.toDomain() }
            .compose(SingleErrorResolver())

    override fun bindUserSns(accessToken: String, snsPlatform: String): Completable {
        // The map always holds sns_platform plus exactly one token key, e.g. "google" gives
        // {sns_platform=google, code=token}; the match is case-sensitive, so "Google" takes the
        // access_token branch.
        val query = mutableMapOf("sns_platform" to snsPlatform)
        // Google sends its token under "code", the other platforms under "access_token"
        if ("google" == snsPlatform) {
            query["code"] = accessToken
        } else {
            query["access_token"] = accessToken
        }
        return coreStore.networkStore.api.bindSns(query)
            .ignoreElement()
            .compose(CompletableErrorResolver())
    }

    override fun unbindUserSns(snsPlatform: String): Completable =
        coreStore.networkStore.api.cancelSns(SnsModel(snsPlatform))
            .ignoreElement()
            .compose(CompletableErrorResolver())

    override fun batchDeleteMessageList(arr: IntArray) =
        coreStore.networkStore.api.deleteMessages(BatchMessageModel(arr))
            .compose(SingleErrorResolver())
            .map { it.toDomain() }

    /**
     * doOnComplete follows ignoreElement, so the local nickname changes only after the server call
     * succeeds; on failure the stored value stays as it was.
     */
    override fun updateUserNick(nick: String): Completable =
        coreStore.networkStore.api.setNickname(nick)
            .ignoreElement()
            .doOnComplete { coreStore.databaseStore.updateUserNick(nick) }
            .compose(CompletableErrorResolver())

    override fun getUserInfo() =
        coreStore.networkStore.api.getUserInfo()
            .doOnSuccess(UserDataRepositoryGetUserInfo1(this))
            .compose(SingleErrorResolver())
            .map { it.toDomain() }

    override fun getUserFeedList(page: Int) =
        coreStore.networkStore.api.getMyFeedbackList(page, 15)
            .map(UserDataRepositoryGetUserFeedList1)
            .compose(SingleErrorResolver())

    /**
     * The cache key is built per user, e.g. userId 42 gives "vip_detail_info:user:42"; here the
     * saver runs after the resolver.
     */
    override fun refreshUserVIPDetailInfo() = run {
        val key = "vip_detail_info:user:" + coreStore.userId
        coreStore.networkStore.api.getMyVipDetail()
            .compose(SingleErrorResolver())
            .doOnSuccess(VipDetailInfoSaver(this, key))
            .map { it.toDomain() }
    }

    override fun getGiftPackList() =
        coreStore.networkStore.api.getPrizePackList()
            .compose(SingleErrorResolver())
            .map(GiftPackListMapper)

    override fun postFeed(
        content: String,
        type: Int,
        source: Int,
        system: String,
        imgs: ArrayList<ByteArray>
    ) = run {
        // Each byte array becomes one "feedback_image[]" part covering offset 0 to its full size;
        // an empty list sends no image parts.
        val images = ArrayList<MultipartBody.Part>()
        for (image in imgs) {
            val body = image.toRequestBody("multipart/form-data".toMediaType(), 0, image.size)
            images.add(
                MultipartBody.Part.createFormData(
                    "feedback_image[]",
                    "${System.currentTimeMillis()}.png",
                    body
                )
            )
        }
        coreStore.networkStore.api.addFeedback(
            content.toRequestBody("text/plain".toMediaType()),
            type,
            source,
            system,
            images
        )
            .map { it.toDomain() }
            .compose(SingleErrorResolver())
    }

    override fun getUserBadge() =
        coreStore.networkStore.api.getUserCenterBadge()
            .map { it.toDomain() }

    override fun getFeedDetailList(feedId: Int) =
        coreStore.networkStore.api.getFeedbackDetail(feedId)
            .map(FeedDetailListMapper)
            .compose(SingleErrorResolver())

    override fun rxUser() =
        coreStore.databaseStore.db.database.userDao().observeUser()
            .map { it.toDomain() }

    /**
     * BindAccountSaver receives the resolved response before BindAccountMapper builds the result.
     */
    override fun bindAccount() =
        coreStore.networkStore.api.getSnsDetail()
            .compose(SingleErrorResolver())
            .doOnSuccess(BindAccountSaver(this))
            .map(BindAccountMapper)

    fun getCacheSize() = coreStore.cacheStore.getSection()

    /**
     * The shield list is consumed only by the saver; callers receive completion or an error.
     */
    fun getUserShieldList(): Completable =
        coreStore.networkStore.api.getUserShieldList()
            .compose(SingleErrorResolver())
            .doOnSuccess(UserDataRepositoryGetUserShieldList1(this))
            .ignoreElement()

    fun getUserTicketBalance() =
        coreStore.networkStore.api.getMonthTicketBalance()
            .map(UserDataRepositoryGetUserTicketBalance1)

    /**
     * RxStore builds the flowable under the fixed key "user_detail_vip_info", which differs from
     * the per-user key used in refreshUserVIPDetailInfo.
     */
    fun getUserVIPDetailInfo() =
        RxStore.createFlowable("user_detail_vip_info", UserDataRepositoryGetUserVIPDetailInfo1(this))

    fun reportADID(adid: String) =
        coreStore.networkStore.api.bindDeviceNumber(adid)
            .doOnSuccess(AdidSaver(this))
            .compose(SingleErrorResolver())
            .map(AdidMapper)

    /**
     * Every page shares the single key "book_shield_list"; the page only selects which shielded
     * chapters cacheStore returns.
     */
    fun rxBookShieldList(page: Int) =
        RxStore.createFlowable("book_shield_list") { coreStore.cacheStore.getShieldedChapters(page) }
}
