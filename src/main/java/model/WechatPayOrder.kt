package model

/**
 * A WeChat Pay order as the app sees it. WechatOrderMapper builds it with no fields, so it carries
 * none.
 */
class WechatPayOrder
