/*
 * Declares user-account data calls: offline sync, social-platform binding, profile and history
 * streams, messages, feedback posts with image bytes, badges, gift packs, VIP details and avatar
 * upload. Calls that read one value return Singles, and the two user streams are Flowables. Calls
 * whose outcome is only success or failure return Completables. removeOfflineBook returns nothing.
 */
package app.service

import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.Flowable
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleMap
import java.io.File
import app.model.BindAccount
import app.model.GiftPackItem
import app.model.ItemPair
import app.model.Message
import app.model.MessageData
import app.model.MotionMenu
import app.model.User
import app.model.UserBadge
import app.model.UserFeed
import app.model.UserVipOwner

interface OfflineApi {
    fun syncOffline(): Single<List<MotionMenu>>
    fun removeOfflineBook(section: Int)
    /**
     * Google sends accessToken under "code", the other platforms under "access_token".
     */
    fun bindUserSns(accessToken: String, snsPlatform: String): Completable
    fun rxUser(): Flowable<User>
    fun listUserHistory(): Flowable<List<User>>
    fun newMessageList(page: Int, type: Int): Single<MessageData>
    /**
     * All entries go in one IntArray, so a single call covers the whole batch and yields one
     * Message.
     */
    fun batchDeleteMessageList(arr: IntArray): Single<Message>
    /**
     * imgs holds each image as raw bytes, one ByteArray per image. content, system and the three
     * Int values are required.
     */
    fun postFeed(
        content: String,
        type: Int,
        source: Int,
        system: String,
        imgs: ArrayList<ByteArray>
    ): Single<Message>
    fun getUserFeedList(page: Int): Single<List<UserFeed>>
    fun getFeedDetailList(feedId: Int): Single<List<ItemPair>>
    /**
     * This overload takes a File and returns a Completable, while AccountApi.uploadAvatar takes
     * strings and returns a Message.
     */
    fun uploadAvatar(file: File): Completable
    fun getUserBadge(): Single<UserBadge>
    fun getUserInfo(): Single<User>
    fun getGiftPackList(): Single<List<GiftPackItem>>
    fun bindAccount(): Single<BindAccount>
    /**
     * Both this call and refreshUserVIPDetailInfo return UserVipOwner, so callers can handle
     * either result the same way.
     */
    fun getUserAdsInfo(): Single<UserVipOwner>
    fun refreshUserVIPDetailInfo(): Single<UserVipOwner>
    /**
     * Updating the nick and unbinding a platform complete with no value.
     */
    fun updateUserNick(nick: String): Completable
    fun unbindUserSns(snsPlatform: String): Completable
}
