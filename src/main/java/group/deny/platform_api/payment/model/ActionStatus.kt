package group.deny.platform_api.payment.model

/**
 * How a payment action (purchase, consume, restore) ended.
 */
enum class ActionStatus {
    SUCCESS,
    USER_CANCEL,
    NOT_LOGIN,
    PRODUCT_OWNED,
    UNKNOWN_ERROR
}
