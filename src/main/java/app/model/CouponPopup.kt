package app.model

/**
 * data has no default, so every CouponPopup needs a CouponPopupInfo when built.
 */
data class CouponPopup(
	val code: Int, //优惠券返回的 code 码
	val desc: String, //美展文案
	val message: String, //优惠券提示文案
	val data: CouponPopupInfo //提示文案
)
