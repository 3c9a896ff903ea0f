package app.model

/**
 *  书籍校对数据
 *
 * @property createTime 创建时间
 * @property id  接口id
 * @property isVote 是否已投票
 * @property proofreadContent 内容
 * @property status 状态
 * @property userAvatar 用户头像
 * @property userId 用户id
 * @property userNick 用户昵称
 * @property voteNum 投票数
 */
data class ProofreadInfo(
    val createTime: Long,
    val id: Int,
    val isVote: Int,
    val proofreadContent: String,
    val status: Int,
    val userAvatar: String,
    val userId: Int,
    val userNick: String,
    val voteNum: Int
)
