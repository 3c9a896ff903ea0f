package app.model

/**
 * 月卡列表数据
 *
 * @property id 月卡id
 * @property mark 产品标识码
 * @property orderType 月卡类型0普通月卡,1为低于消费券余额可使用
 * @property cardType 月卡类型0=>30天=>半年=>年
 * @property price 原价
 * @property orderFee 订单金额
 * @property coin 赠送消费券
 * @property premium 赠送会员卡,天会员为单位
 * @property receivePremium 到期日赠送VIP天数
 * @property days 总赠送会员天数
 * @property title 标题
 * @property titleBackgroundColor 标题背景色
 * @property titleFontColor 标题字体颜色
 * @property envelopeColor 信封颜色
 * @property expired 到期天数
 * @property status 月卡状态
 * @property activityText 活动文本
 * @property isActivity 是否是活动限定月卡
 * @property expiryTime 截止时间
 * @property currentTime 当前系统时间
 * @property dailyReceive 到期日赠送消费券
 * @property buyUrl 跳转链接
 * @property badgeText 右上脚标文本
 * @property badgeColor 右上脚标颜色
 */
data class MonthlyCardList(
    val id: String,
    val mark: String,
    val currency: String,
    val orderType: Int,
    val cardType: Int,
    val price: Float,
    val orderFee: Float,
    val coin: Int,
    val premium: Int,
    val receivePremium: Int,
    val days: Int,
    val title: String,
    val titleBackgroundColor: String,
    val titleFontColor: String,
    val envelopeColor: String,
    val expired: Int,
    val status: String,
    val activityText: String,
    val dailyReceivePaypal: Int,
    val isActivity: Boolean,
    val expiryTime: Long,
    val currentTime: Long,
    val dailyReceive: Int,
    val buyUrl: String,
    val badgeText: String,
    val badgeColor: String
)
