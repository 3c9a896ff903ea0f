/*
 * Declares the HTTP endpoints of a reading and bookstore backend as one Retrofit interface, each
 * method mapping a Kotlin call to a request and the decoded reply to an RxJava Single or
 * Completable. Retrofit builds the implementation, and the annotations decide where each argument
 * travels: query string, form field, JSON body, URL path segment or multipart part. The interface
 * holds no state of its own. Paging calls take offset and limit, or a cursor such as next_id or
 * next_offset, which the caller must carry from one page to the next. Several paths appear twice
 * with different argument sets, so each overload sends a different set of fields.
 */
package com.elritix.data.network

import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ActAllListModel
import com.elritix.data.network.model.ActOperationListModel
import com.elritix.data.network.model.ActOperationModel
import com.elritix.data.network.model.ActQuickMapModel
import com.elritix.data.network.model.AdsConfigModel
import com.elritix.data.network.model.AppVersionNewModel
import com.elritix.data.network.model.AuthModel
import com.elritix.data.network.model.AuthUuidModel
import com.elritix.data.network.model.BalanceModel
import com.elritix.data.network.model.BannerModel
import com.elritix.data.network.model.BaseDataModel
import com.elritix.data.network.model.BatchSubscribeDetailModel
import com.elritix.data.network.model.BatchSubscribeInfoModel
import com.elritix.data.network.model.BenefitsModel
import com.elritix.data.network.model.BindAccountModel
import com.elritix.data.network.model.BindDeviceModel
import com.elritix.data.network.model.BookFreeInfoModel
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.BookRewardModel
import com.elritix.data.network.model.BookSubscriptionModel
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.data.network.model.ChapterDownloadListModel
import com.elritix.data.network.model.CheckNewBookModel
import com.elritix.data.network.model.ComplaintChapterModel
import com.elritix.data.network.model.CostBookModel
import com.elritix.data.network.model.CostDetailModel
import com.elritix.data.network.model.DailyRewardsModel
import com.elritix.data.network.model.DedicatedCouponInfoModel
import com.elritix.data.network.model.DialogRecommendModel
import com.elritix.data.network.model.DiscoverChannelListModel
import com.elritix.data.network.model.EndPageBookModel
import com.elritix.data.network.model.FanRanksListModel
import com.elritix.data.network.model.FeedDetailModel
import com.elritix.data.network.model.GiftPackItemModel
import com.elritix.data.network.model.LastPageBookInfoModel
import com.elritix.data.network.model.MessageDataModel
import com.elritix.data.network.model.MonTicketModel
import com.elritix.data.network.model.MotionMenuModel
import com.elritix.data.network.model.NewGenreListModel
import com.elritix.data.network.model.PaymentChannelsModel
import com.elritix.data.network.model.PaymentOrderModel
import com.elritix.data.network.model.PopupActListModel
import com.elritix.data.network.model.PremiumModel
import com.elritix.data.network.model.PurchaseDetailModel
import com.elritix.data.network.model.PurchaseWithBannerModel
import com.elritix.data.network.model.RankingBookListModel
import com.elritix.data.network.model.RankingTabListModel
import com.elritix.data.network.model.ReadLogItemModel
import com.elritix.data.network.model.ReadLogModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.data.network.model.RechargeSuccessModel
import com.elritix.data.network.model.RecommendModel
import com.elritix.data.network.model.RewardTopThreeModel
import com.elritix.data.network.model.ScoreModel
import com.elritix.data.network.model.ShareInfoModel
import com.elritix.data.network.model.ShelfGradeBookModel
import com.elritix.data.network.model.ShieldListModel
import com.elritix.data.network.model.SimpleBookCatalogModel
import com.elritix.data.network.model.StoreRecommendModel
import com.elritix.data.network.model.SubRecommendModel
import com.elritix.data.network.model.TortBookInfoModel
import com.elritix.data.network.model.UpdateBookListModel
import com.elritix.data.network.model.UploadAvatarModel
import com.elritix.data.network.model.UserBadgeModel
import com.elritix.data.network.model.UserFeedModel
import com.elritix.data.network.model.UserModel
import com.elritix.data.network.model.UserVIPInfoDetailModel
import com.elritix.data.network.model.UserVipOwnerModel
import com.elritix.data.network.model.VipDailyRewardsModel
import com.elritix.data.network.model.WelfareSignModel
import com.elritix.data.network.request.BatchMessageModel
import com.elritix.data.network.request.BookBatchModel
import com.elritix.data.network.request.ChapterBatchModel
import com.elritix.data.network.request.HistoryCloudDelete
import com.elritix.data.network.request.HistoryCloudSave
import com.elritix.data.network.request.SnsModel
import com.elritix.data.network.request.WelfareReceiveModel

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit reads these annotations when it creates the service, so a method with a malformed
 * annotation fails at first use, not at compile time. A relative path such as "v1/..." is appended
 * to the base URL's path, while a path starting with "/" resolves against the host root and drops
 * any path in the base URL. Because the return types are RxJava Single or Completable, an RxJava
 * call adapter has to be registered. Nothing is sent until a caller subscribes. Single<Any> hands
 * back an untyped decoded body, and Completable reports only success or failure.
 */
interface ApiService {
    /**
     * 商店推荐页
     */
    @GET("v1/recommend.index2")
    fun getRecommendIndex(
        @Query("section") section: Int,
        @Query("new_user") newUser: Int
    ): Single<List<StoreRecommendModel>>

    /**
     * 支付渠道
     */
    @GET("v1/channel.list")
    fun getPaymentChannels(): Single<PaymentChannelsModel>

    /**
     * 获取每日推荐值
     */
    @GET("v1/vip.pick_daily_premium2")
    fun pickDailyPremium2(): Single<VipDailyRewardsModel>

    /**
     * 猜你喜欢
     */
    @GET("v1/index.guessyoulike")
    fun getGuessYouLikeBooks(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<List<BookModel>>

    /**
     * 第三方登录校验
     */
    @GET("v1/user.sns")
    fun getSnsAuth(@QueryMap options: Map<String, String>): Single<AuthModel>

    /**
     * 校验邮箱验证码
     */
    @FormUrlEncoded
    @POST("v1/user.check_emailcode")
    fun checkEmailCode(
        @Field("email") email: String,
        @Field("send_type") sendType: String,
        @Field("email_code") emailCode: String
    ): Single<MessageModel>

    /**
     * Same path without send_type: the change-email flow checks the code this way.
     */
    @FormUrlEncoded
    @POST("v1/user.check_emailcode")
    fun checkEmailCode(
        @Field("email") email: String,
        @Field("email_code") emailCode: String
    ): Single<MessageModel>

    /**
     * 第三方账号绑定校验
     */
    @GET("v1/user.bindsns")
    fun bindSns(@QueryMap options: Map<String, String>): Single<Any>

    /**
     * 邮箱设置密码
     */
    @FormUrlEncoded
    @POST("v1/user.email_set_pass")
    fun setEmailPassword(
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("email_code") emailCode: String,
        @Field("send_type") sendType: String
    ): Single<AuthModel>

    /**
     * 验证购买谷歌支付
     */
    @POST("v1/charge.google")
    fun verifyGoogleCharge(
        @Body body: Map<String, String>
    ): Single<RechargeSuccessModel>

    /**
     * 验证购买华为支付
     */
    @POST("v1/charge.huawei")
    fun verifyHuaweiCharge(
        @Body body: Map<String, String>
    ): Single<RechargeSuccessModel>

    /**
     * Cursor-paged list: next_id is a non-null String, so it is always sent. An empty string still
     * produces "next_id=" in the URL rather than dropping the parameter. limit caps the page size.
     */
    @GET("v1/charge.task_list")
    fun getChargeTaskList(
        @Query("next_id") nextId: String,
        @Query("limit") limit: Int
    ): Single<ActAllListModel>

    /**
     * 批量获取书籍详细信息
     */
    @POST("v1/book.batch")
    fun getBooksBatch(@Body body: BookBatchModel): Single<List<BookModel>>

    /**
     * Offset-paged: with offset 0 and limit 20 the caller gets the first page, and passing offset
     * 20 next time asks for the following 20. section and channel_id are always sent, since
     * neither is nullable.
     */
    @GET("v1/index.updateBookList")
    fun getUpdateBookList(
        @Query("section") section: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("channel_id") channelId: String
    ): Single<UpdateBookListModel>

    /**
     * 商店推荐页(更多方法)
     */
    @GET("v1/recommend.get_more")
    fun getMoreRecommend(
        @Query("tj_id") tjId: String,
        @Query("section") section: Int
    ): Single<StoreRecommendModel>

    /**
     * 推荐栏目二级页
     */
    @GET("/v1/item_recommend.index")
    fun getItemRecommend(
        @Query("id") id: Int,
        @Query("section") section: Int
    ): Single<SubRecommendModel>

    /**
     * 获取热门书籍
     */
    @GET("v1/book.hot_list")
    fun getHotBooks(
        @Query("book_id") bookId: Int,
        @Query("limit") limit: Int?
    ): Single<RecommendModel>

    /**
     * Only section varies, so tag groups for the same section can be reused until the section
     * changes.
     */
    @GET("v1/recommend.tag_group_list")
    fun getTagGroupList(@Query("section") section: Int): Single<NewGenreListModel>

    /**
     * 获取用户余额
     */
    @GET("v1/user.surplus")
    fun getUserBalance(): Single<BalanceModel>

    /**
     * 获取书籍免费信息
     */
    @GET("v1/book.free_info")
    fun getBookFreeInfo(
        @Query("book_id") bookId: Int
    ): Single<BookFreeInfoModel>

    /**
     * 批量删除消息
     */
    @POST("v1/messagecenter.batchDelete")
    fun deleteMessages(@Body body: BatchMessageModel): Single<MessageModel>

    /**
     * 充值列表
     */
    @GET("v1/charge.list")
    fun getChargeList(@QueryMap options: Map<String, String>): Single<PurchaseWithBannerModel>

    /**
     * 领取每日推荐值
     */
    @GET("v1/vip.pick_daily_premium")
    fun pickDailyPremium(): Single<DailyRewardsModel>

    /**
     * 我的会员详情
     */
    @GET("v1/myvip.detail")
    fun getMyVipDetail(): Single<UserVipOwnerModel>

    /**
     * 会员详情页
     */
    @GET("v1/charge.vip_list")
    fun getVipList(
        @Query("channel_code") channelCode: String,
        @Query("privilege_info") privilegeInfo: String
    ): Single<UserVIPInfoDetailModel>

    /**
     * 获取用户推荐值明细
     */
    @GET("v1/user.premium")
    fun getPremiumList(
        @Query("offset") limit: Int,
        @Query("limit") size: Int
    ): Single<List<PremiumModel>>

    /**
     * 订单创建
     */
    @FormUrlEncoded
    @POST("v1/order.create")
    fun createOrder(
        @Field("product_id") productId: String,
        @Field("channel_code") channelCode: String,
        @Field("order_type") orderType: Int,
        @Field("book_id") bookId: String?,
        @Field("section") section: Int,
        @Field("payment_type") payment_type: String,
        @Field("country_code") countryCode: String,
        @Field("opc_id") discountCouponNo: Int?,
        @Field("to_stay_recharge_id") toStayRecharge: Int?
    ): Single<PaymentOrderModel>

    /**
     * 获取连续签到礼包列表
     */
    @GET("v1/sign.continued_list")
    fun getContinuedSignList(): Single<WelfareSignModel>

    /**
     * 签到礼包领取
     */
    @POST("v1/welfare.receive")
    fun receiveWelfare(@Body body: WelfareReceiveModel): Single<MessageModel>

    /**
     * 获取新礼包列表
     */
    @GET("v1/user.getUserPrizeListByPack")
    fun getPrizePackList(): Single<List<GiftPackItemModel>>

    /**
     * The request carries no parameters and no body, so whatever the server syncs is not selected
     * by anything passed from here. The reply is only a MessageModel status.
     */
    @GET("v1/user.syncCostData")
    fun syncCostData(): Single<MessageModel>

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("v1/user.nick")
    fun setNickname(@Field("nickname") nickname: String): Single<Any>

    /**
     * 获取动态图标列表
     */
    @GET("v1/user.userCenterMotionMenu")
    fun getMotionMenu(): Single<List<MotionMenuModel>>

    /**
     * 获取新签到礼包列表
     */
    @GET("v1/welfare.daily_new")
    fun getDailyWelfare(): Single<BenefitsModel>

    /**
     * 获取用户账单记录
     */
    @GET("v1/user.charge")
    fun getPurchaseDetails(
        @Query("offset") limit: Int,
        @Query("limit") size: Int
    ): Single<List<PurchaseDetailModel>>

    /**
     * 获取我的消费记录
     */
    @GET("v1/user.cost_list")
    fun getCostList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<CostBookModel>>

    /**
     * 获取用户消费详细信息
     */
    @GET("v1/user.cost_detail")
    fun getCostDetails(
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<CostDetailModel>>

    /**
     * 获取反馈列表
     */
    @GET("v1/feedback.my_feedback_list")
    fun getMyFeedbackList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Single<List<UserFeedModel>>

    /**
     * 获取反馈详情
     */
    @GET("v1/feedback.detail")
    fun getFeedbackDetail(@Query("feed_id") feedId: Int): Single<List<FeedDetailModel>>

    /**
     * 同步书架
     */
    @POST("v1/bookshelf.sync")
    fun syncBookshelf(@Body body: RequestBody): Single<Any>

    /**
     * 同步书架，返回原始响应
     */
    @POST("v1/bookshelf.sync")
    fun syncBookshelfWithResponse(@Body body: RequestBody): Single<ResponseBody>


    /**
     * bookId and chapterId are substituted into the {book_id} and {chapter_id} path segments, so
     * the request for book 12, chapter 345 goes to v1/chapter2/12/345. The two Int flags always go
     * out as query parameters, because non-null Kotlin Ints are never skipped.
     */
    @GET("v1/chapter2/{book_id}/{chapter_id}")
    fun getChapterDetail(
        @Path("book_id") bookId: Int,
        @Path("chapter_id") chapterId: Int,
        @Query("auto_subscribe") autoSubscribe: Int,
        @Query("is_preview_content") isPreviewContent: Int
    ): Single<ChapterDetailNewModel>

    /**
     * 获取完整章节
     */
    @GET("v1/chapter.complete")
    fun getBookComplete(@Query("chapter_id") chapterId: Int): Single<ChapterDetailNewModel>

    /**
     * 获取章节大纲
     */
    @GET("v1/book/{book_id}/simple_chapters")
    fun getSimpleChapters(
        @Path("book_id") bookId: Int,
        @Query("sort") sort: Int,
        @Query("spread_shield") isSpreadShield: Boolean?
    ): Single<SimpleBookCatalogModel>

    /**
     * spread_shield is a nullable Boolean. Passing null leaves the parameter out entirely, while
     * true or false is sent as the text "true" or "false". The server therefore sees three
     * distinct cases.
     */
    @GET("v1/chapter.ordered")
    fun getOrderedChapters(
        @Query("book_id") bookId: Int,
        @Query("spread_shield") isSpreadShield: Boolean?
    ): Single<BookSubscriptionModel>

    /**
     * 获取评论所在段落
     */
    @GET("/v1/comment.whatParagraph")
    fun getCommentParagraph(
        @Query("comment_target") commentTarget: Int,
        @Query("chapter_id") chapterId: Int
    ): Single<Map<String, Int>>

    /**
     * 打赏排行
     */
    @GET("/v1/reward.ranking")
    fun getRewardRanking(
        @Query("book_id") bookId: Int,
        @Query("limit") limit: Int
    ): Single<FanRanksListModel>

    /**
     * App版本更新检测
     */
    @GET("v1/version.update_tips")
    fun getUpdateTips(): Single<AppVersionNewModel>

    /**
     * 获取广告配置
     */
    @GET("v1/ads.config")
    fun getAdsConfig(): Single<AdsConfigModel>

    /**
     * 获取我的批量订阅
     */
    @GET("v1/user.batch_detail")
    fun getBatchDetails(
        @Query("book_id") bookId: Int,
        @Query("parent_id") parentId: Int,
        @Query("offset") offset: Int
    ): Single<List<BatchSubscribeDetailModel>>

    @FormUrlEncoded
    @POST("v1/chapter.download_batch_list")
    fun getDownloadChapterList(
        @Field("book_id") bookId: Int,
        @Field("begin_chapter_id") startChapterId: Int?
    ): Single<ChapterDownloadListModel>

    /**
     * 用户举报章节
     */
    @FormUrlEncoded
    @POST("v1/report.book_content")
    fun reportBookContent(
        @Field("book_id") bookId: Int,
        @Field("chapter_id") chapterId: Int,
        @Field("type") type: String
    ): Single<MessageModel>

    /**
     * 绑定设备
     */
    @FormUrlEncoded
    @POST("/v1/user.bind_device_number")
    fun bindDeviceNumber(@Field("new-device-uuid") deviceId: String): Single<BindDeviceModel>

    /**
     * 上传用户头像
     */
    @Multipart
    @POST("v1/user.upload_avatar")
    fun uploadAvatar(@Part file: MultipartBody.Part): Single<UploadAvatarModel>

    /**
     * 获取用户屏蔽词列表
     */
    @GET("v1/complaint.user_shield_list")
    fun getUserShieldList(): Single<ShieldListModel>

    /**
     * 提交章节报错
     */
    @POST("v1/feedback.add_chapter_error")
    fun addChapterError(@Body body: Map<String, String>): Single<MessageModel>

    /**
     * 获取用户中心角标
     */
    @GET("v1/notification.usercenter")
    fun getUserCenterBadge(): Single<UserBadgeModel>

    /**
     * 反馈提交
     */
    @Multipart
    @POST("v1/feedback.add")
    fun addFeedback(
        @Part("feed_content") feedContent: RequestBody,
        @Part("parent_id") parentId: Int,
        @Part("feed_class") feedClass: Int,
        @Part("system") system: String,
        @Part images: List<MultipartBody.Part>
    ): Single<MessageModel>

    /**
     * 获取打赏历史
     */
    @GET("/v1/reward.history")
    fun getRewardHistory(
        @Query("book_id") chapterId: Int,
        @Query("is_html") isHtml: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<List<BookRewardModel>>

    /**
     * Takes only the section, so the channel list depends on nothing else the client sends.
     */
    @GET("v1/index.channelList")
    fun getChannelList(
        @Query("section") section: Int
    ): Single<DiscoverChannelListModel>

    /**
     * channel_id is a String here, while getStoreBanner takes an Int channel_id. A caller holding
     * one form must convert it before calling the other.
     */
    @GET("v1/channel.index")
    fun getChannelRecommend(
        @Query("channel_id") channelId: String,
        @Query("section") section: Int
    ): Single<SubRecommendModel>
    /**
     * 获取带章节内容的推荐
     */
    @GET("v1/recommend.get_with_content")
    fun getRecommendWithContent(
        @Query("app_page") appPage: String,
        @Query("book_id") bookId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int?,
        @Query("chapter_limit") chapterLimit: Int?
    ): Single<EndPageBookModel>

    /**
     * 获取书籍末页信息
     */
    @GET("v1/book.getBookInfoByBookLastPage")
    fun getLastPageBookInfo(@Query("book_id") bookId: Int): Single<BaseDataModel<LastPageBookInfoModel>>

    /**
     * 上报广告转化
     */
    @POST("/v1/report.ad_convert")
    fun reportAdConvert(@Body body: Map<String, String>): Completable

    /**
     * 领取末页奖励
     */
    @GET("v1/event.getBookLastPageGetPremiumPrize")
    fun getLastPagePremiumPrize(
        @Query("event_id") eventId: Int,
        @Query("prize_id") prizeId: Int
    ): Single<MessageModel>

    /**
     * 获取可领取奖励
     */
    @GET("v1/event.bookLastPageGetPremiumActivity")
    fun getLastPagePremiumActivity(@Query("book_id") bookId: Int): Single<DedicatedCouponInfoModel>


    /**
     * psId 上传
     */
    @GET("v1/firebase.upload_id")
    fun uploadFirebaseId(@Query("push_id") pushId: String): Single<Any>

    /**
     * 获取弹出框活动
     */
    @GET("v1/popup.list")
    fun getPopupList(): Single<PopupActListModel>

    /**
     * Sends the address as "user_email", not the "email" field that sendEmailCode and
     * checkEmailCode use. The code obtained from those calls is submitted here under email_code.
     */
    @FormUrlEncoded
    @POST("v1/user.set_email")
    fun setEmail(
        @Field("user_email") email: String,
        @Field("email_code") emailCode: String
    ): Single<MessageModel>

    /**
     * Same path as setEmail plus a send_type field. Callers choose between the two methods
     * depending on whether the server must know which kind of code was issued.
     */
    @FormUrlEncoded
    @POST("v1/user.set_email")
    fun setEmailWithSendType(
        @Field("user_email") email: String,
        @Field("email_code") emailCode: String,
        @Field("send_type") sendType: String
    ): Single<MessageModel>

    /**
     * pop_position is a required Int, so each screen position needs its own request. The
     * ActOperationListModel reply holds the entries for that single position.
     */
    @GET("v1/popup.adsense")
    fun getAdsensePopups(@Query("pop_position") popPosition: Int): Single<ActOperationListModel>

    /**
     * 获取侵权书籍信息
     */
    @GET("v1/report.tortBookUrl")
    fun getTortBookInfo(@Query("book_id") bookId: Int): Single<List<TortBookInfoModel>>
    /**
     * 检测书籍状态
     */
    @GET("v1/book.extention")
    fun getBookExtension(@Query("book_id") bookId: Int): Single<CheckNewBookModel>

    /**
     * 邮箱账号登录
     */
    @FormUrlEncoded
    @POST("v1/user.emailCodeLogin")
    fun loginWithEmailCode(
        @Field("email") email: String,
        @Field("email_code") emailCode: String
    ): Single<AuthModel>

    /**
     * 获取分享文案
     */
    @GET("v1/share.info")
    fun getShareInfo(@Query("share_type") shareType: Int, @Query("target_id") targetId: Int): Single<ShareInfoModel>

    /**
     * 获取用户追书
     */
    @GET("v1/bookshelf.pull")
    fun pullBookshelf(
        @Query("mode") mode: Int,
        @Query(value = "section", encoded = true) section: String?
    ): Single<ResponseBody>

    /**
     * 保存书架书籍
     */
    @GET("v1/bookshelf.save")
    fun saveBookshelf(
        @Query("tid") tid: Int,
        @Query("status") status: Int,
        @Query("top") top: Int,
        @Query("order") order: Float,
        @Query("order_file") orderFile: Float,
        @Query("parent_tid") parentTid: String
    ): Single<MessageModel>

    /**
     * The reply body is decoded into a map from string keys to lists of ShelfGradeBookModel. The
     * server's JSON must therefore be an object whose values are arrays.
     */
    @GET("v1/bookshelf.gradeBook")
    fun getGradeBooks(@Query("section") section: Int): Single<Map<String, List<ShelfGradeBookModel>>>

    /**
     * Form-encoded POST carrying book_id and section. Both are non-null Ints, so both fields are
     * always present.
     */
    @FormUrlEncoded
    @POST("v1/bookshelf.gradeDislike")
    fun dislikeBookshelfGrade(@Field("book_id") bookId: Int, @Field("section") section: Int): Single<MessageModel>

    /**
     * The task id goes out as the form field "id". The reply is just a MessageModel, with no task
     * data returned.
     */
    @FormUrlEncoded
    @POST("v1/task.finish")
    fun finishTask(@Field("id") taskId: Int): Single<MessageModel>

    /**
     * chapter_num is always sent. batch and begin_chapter_id are dropped from the form when null,
     * so the same call covers requests with or without a start chapter. The Any result leaves it
     * to the caller to interpret the decoded body.
     */
    @FormUrlEncoded
    @POST("v1/chapter.batch3")
    fun subscribeChapterBatch3(
        @Field("book_id") bookId: Int,
        @Field("chapter_num") chapterNum: Int,
        @Field("batch") batch: Int?,
        @Field("begin_chapter_id") beginChapterId: Int?
    ): Single<Any>

    /**
     * HistoryCloudSave is serialized by the configured converter into the request body. This is
     * the write side of the reading log that pullReadLog reads back and deleteReadLog removes
     * from.
     */
    @POST("v1/readlog.batchsave")
    fun saveReadLogBatch(@Body body: HistoryCloudSave): Single<MessageModel>

    /**
     * 退出sns登录
     */
    @POST("/v1/user.snscancel")
    fun cancelSns(@Body body: SnsModel): Single<Any>

    /**
     * 拉取sns登录信息
     */
    @GET("/v1/user.snsdetail")
    fun getSnsDetail(): Single<BindAccountModel>

    /**
     * Multipart POST: content is a ready-made RequestBody and goes out unchanged. page_url is a
     * String, so the registered request-body converter turns it into a part. If page_url or file
     * is null, that part is skipped, so a report can be sent with only its content. file has no
     * name in the annotation because a MultipartBody.Part already carries its own headers.
     */
    @Multipart
    @POST("v1/report.error_submit")
    fun submitErrorReport(
        @Part("content") content: RequestBody,
        @Part("page_url") pageUrl: String?,
        @Part file: MultipartBody.Part?
    ): Single<MessageModel>

    /**
     * 获取连续签到弹窗
     */
    @GET("v1/sign.continued2")
    fun getContinuedSignDialog(
        @Query("section") section: Int,
        @Query("ads") ads: Int
    ): Single<DialogRecommendModel>

    /**
     * 提交章节纠错
     */
    @FormUrlEncoded
    @POST("v1/complaint.submit_save")
    fun submitChapterComplaint(
        @Field("book_id") bookId: Int,
        @Field("chapter_id") chapterId: Int,
        @Field("complaint_type") complaintType: Int
    ): Single<ComplaintChapterModel>

    /**
     * Has no arguments, so the server identifies the user only from the request itself and nothing
     * passed here.
     */
    @GET("v1/user.info")
    fun getUserInfo(): Single<UserModel>

    /**
     * 游客自动注册
     */
    @POST("v1/user.auto_register")
    fun autoRegister(@Body body: AuthUuidModel): Single<AuthModel>

    /**
     * 屏蔽用户
     */
    @FormUrlEncoded
    @POST("v1/user.block")
    fun blockUser(@Field("block_user_id") blockUserId: String): Single<MessageModel>

    /**
     * 获取批量订阅提示
     */
    @POST("v1/chapter.batch_tips")
    fun getBatchTips(@Body body: ChapterBatchModel): Single<BatchSubscribeInfoModel>

    /**
     * Sends a JSON body of the same ChapterBatchModel type that getBatchTips takes. One request
     * object can feed both calls, while subscribeChapterBatch3 sends its values as form fields
     * instead.
     */
    @POST("v1/chapter.batch2")
    fun subscribeChapterBatch2(@Body body: ChapterBatchModel): Single<Any>

    /**
     * 发送邮箱验证码
     */
    @FormUrlEncoded
    @POST("v1/user.send_email")
    fun sendEmailCode(
        @Field("email") email: String,
        @Field("send_type") sendType: String
    ): Single<MessageModel>

    /**
     * 月票余额
     */
    @GET("v1/month_ticket.user_balance")
    fun getMonthTicketBalance(): Single<MonTicketModel>

    /**
     * 提交评论纠错
     */
    @FormUrlEncoded
    @POST("v1/comment.complaint_save")
    fun submitCommentComplaint(
        @Field("comment_id") commentId: Int,
        @Field("complaint_type") complaintType: Int
    ): Single<ComplaintChapterModel>

    /**
     * 获取排行榜导航
     */
    @GET("v1/bookRank.list")
    fun getBookRankList(@Query("section") section: Int): Single<RankingTabListModel>

    /**
     * The path starts with "/", so it resolves against the host root rather than any path segment
     * in the base URL.
     */
    @GET("/v1/reward.reward_rank")
    fun getRewardRank(@Query("book_id") bookId: Int): Single<RewardTopThreeModel>

    /**
     * 获取排行榜书籍
     */
    @GET("v1/bookRank.book_list")
    fun getRankBooks(
        @Query("rank_type_id") tabId: Int?,
        @Query("rank_id") rankId: String,
        @Query("section") section: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int
    ): Single<RankingBookListModel>

    /**
     * Cursor paging: a null next_offset leaves the parameter out, and each later page passes the
     * cursor obtained from the previous one. Because section is marked encoded, its value is put
     * into the URL as given and is not escaped again. A caller must therefore pre-encode any
     * reserved characters, and null drops the parameter.
     */
    @GET("v1/readlog.pull")
    fun pullReadLog(
        @Query("next_offset") nextOffset: String?,
        @Query("limit") limit: Int,
        @Query(value = "section", encoded = true) section: String?
    ): Single<PaginationModel<ReadLogItemModel>>

    /**
     * 上报阅读活动
     */
    @FormUrlEncoded
    @POST("v1/report.reading")
    fun reportReading(@Field("during") during: Int): Single<ReadingReportModel>

    /**
     * 获取阅读记录
     */
    @GET("v1/readlog.get")
    fun getReadLog(@Query("book_id") bookId: Int): Single<ReadLogModel>

    /**
     * 删除阅读记录
     */
    @POST("v1/readlog.delete")
    fun deleteReadLog(@Body body: HistoryCloudDelete): Single<MessageModel>

    /**
     * All four identifiers are non-null Strings and always travel in the query string. An empty
     * value still yields a present but blank parameter, for example "oaid=".
     */
    @GET("v1/report.app_id")
    fun reportAppId(
        @Query("gaid") gaid: String,
        @Query("oaid") oaid: String,
        @Query("distinct_id") distinctId: String,
        @Query("from_channel") fromChannel: String
    ): Single<MessageModel>

    /**
     * Form-encoded POST: score_target selects what is being rated, and the two separate rating
     * fields are sent together in one request. None of the three fields is nullable, so all are
     * always present.
     */
    @FormUrlEncoded
    @POST("v1/score.post")
    fun postScore(
        @Field("score_target") scoreTarget: Int,
        @Field("translation_quality") translationQuality: Int,
        @Field("story_development") storyDevelopment: Int
    ): Single<MessageModel>

    /**
     * 获取用户对书籍的评分
     */
    @GET("v1/book.user_score")
    fun getUserScore(@Query("book_id") bookId: Int): Single<ScoreModel>

    /**
     * 获取书籍详情
     */
    @GET("v1/book.show")
    fun getBookDetail(@Query("book_id") bookId: Int): Single<BookModel>

    /**
     * 获取推荐
     */
    @GET("v1/recommend.get")
    fun getRecommend(
        @Query("app_page") appPage: String,
        @Query("section") section: Int,
        @Query("num") num: Int?
    ): Single<RecommendModel>

    /**
     * 获取折扣书籍
     */
    @GET("/v1/recommend.discoun_book")
    fun getDiscountBooks(
        @Query("id") id: Int,
        @Query("limit") limit: Int,
        @Query("next_id") nextId: Int
    ): Single<StoreRecommendModel>

    /**
     * 获取系统提醒
     */
    @GET("/v1/system.warn")
    fun getSystemWarn(): Single<ActOperationModel>

    /**
     * 获取快捷入口
     */
    @GET("v1/index.quickentry")
    fun getQuickEntry(): Single<ActQuickMapModel>

    /**
     * 频道横幅
     */
    @GET("v1/index.banner")
    fun getStoreBanner(
        @Query("channel_id") channelId: Int,
        @Query("section") section: Int
    ): Single<List<BannerModel>>

    /**
     * 用户打赏书籍
     */
    @FormUrlEncoded
    @POST("v1/book.reward2")
    fun postBookReward(
        @Field("book_id") bookId: Int,
        @Field("prize_id") prizeId: Int
    ): Single<Any>

    /**
     * 用户跟随作者
     */
    @GET("v1/user.follow_author")
    fun followAuthor(
        @Query("author_user_id") userId: Int,
        @Query("status") status: Int
    ): Single<MessageModel>

    /**
     * Offset-paged per message type: type picks the category, and offset plus limit window the
     * results. is_html is an Int flag that is always sent.
     */
    @GET("v1/messagecenter.listByType")
    fun getMessagesByType(
        @Query("type") type: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("is_html") isHtml: Int
    ): Single<MessageDataModel>

    /**
     * 前端语言上报
     */
    @FormUrlEncoded
    @POST("v1/user.setUserLang")
    fun setUserLang( @Field("lang") lang: String): Single<MessageModel>

}
