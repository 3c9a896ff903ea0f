package app.model

/**
 * None of the five fields has a default, so all must be supplied together.
 */
data class CouponPopupInfo(
	val title: String, //标题
	val desc: String, //正文
	val endTime: Long, //结束时间
	val buttonText: String, //按钮文案
	val action: String //跳转路径
)
