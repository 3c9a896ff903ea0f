package app.model

/**
 * 分页数据对象
 * @param data 数据
 * @param total 总数
 * @param next 下一页读取id
 * @param nextToken 下一页的读取token
 */
data class Pagination<out T>(
    val data: List<T>,
    val total: Int,
    val next: Int?,
    val nextToken: String?
)
