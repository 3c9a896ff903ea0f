package app.model

/**
 * 书单数据模型
 *
 * @property id 书单id
 * @property name 书单名称
 * @property desc 书单介绍
 * @property link 书单链接
 * @property image 书单封面
 */
data class Topic(
    val id: String,
    val name: String,
    val desc: String,
    val link: String,
    val image: String,
    val popPosition: String
)
