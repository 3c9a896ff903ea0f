package app.model

/**
 * 动态成对数据
 */
class ItemPair(val item: CommentReply?, val info: UserFeed?)
