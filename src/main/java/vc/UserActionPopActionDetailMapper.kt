/*
 * Converts one popup action detail from the network model to the app model. The constructor is
 * called by position, so this argument order must match UserActionPopActionDetail's parameters.
 */
package vc

import app.mapper.toBook
import app.useraction.UserActionPopActionDetail
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel

/**
 * Turns one popup action from the user-action API into the app's detail, field for field.
 */
object UserActionPopActionDetailMapper {
    /**
     * Only books is converted, each through toBook, keeping its order. Every other value is passed
     * as it comes.
     */
    fun map(model: UserActionPopActionDetailModel): UserActionPopActionDetail = UserActionPopActionDetail(
        model.id,
        model.title,
        model.desc,
        model.action,
        model.actionName,
        model.startTime,
        model.endTime,
        model.updateTime,
        model.image,
        model.popupWeight,
        model.isLoop,
        model.loopTime,
        model.showType,
        model.cancelRectF,
        model.confirmRectF,
        model.books.map { it.toBook() },
        model.popPosition,
        model.actionCondition,
        model.actionConditionNum,
        model.eventId,
        model.groupId
    )
}
