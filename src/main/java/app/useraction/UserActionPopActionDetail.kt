/*
 * Describes a single popup: its text, image, action, active time window, weighting and loop
 * settings, its cancel and confirm areas, the books it shows, and its page and trigger condition.
 */
package app.useraction

import app.model.Book

/**
 * The generated equals compares the FloatArray fields by reference, so copies holding equal
 * rectangle values still compare unequal.
 */
data class UserActionPopActionDetail(
    val id: Int,
    val title: String,
    val desc: String,
    val action: String,
    val actionName: String,
    val startTime: Long,
    val endTime: Long,//弹窗结束时间
    val updateTime: Long,
    val image: String,
    val popupWeight: Int,//触发比重
    val isLoop: Int,//是否循环触发
    val loopTime: Int,//触发间隔时间
    val showType: Int,
    val cancelRectF: FloatArray,
    val confirmRectF: FloatArray,
    val books: List<Book>,
    val popPosition: String,//页面位置
    val actionCondition: String,//触发时机
    val actionConditionNum: String,//触发时机参数
    val eventId: String,
    val groupId: String,//分组id
)
