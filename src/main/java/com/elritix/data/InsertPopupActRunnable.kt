/*
 * Turns one domain popup activity into a database entity and inserts it through the popup DAO when
 * run as an RxJava Action.
 */
package com.elritix.data

import entity.PopupActEntity
import io.reactivex.functions.Action
import app.model.PopupAct

class InsertPopupActRunnable(
    val repository: ActDataRepository,
    val popupAct: PopupAct
) : Action {

    override fun run() {
        repository.coreStore.databaseStore.db.database.popupActDao()
            .insert(popupAct.let {
                PopupActEntity(
                    id = it.id.toLong(),
                    popPosition = it.popPosition,
                    title = it.title,
                    desc = it.desc,
                    image = it.image,
                    url = it.url,
                    startTime = it.startTime,
                    endTime = it.endTime,
                    icon = it.icon,
                    cancelRectF = it.cancelRectF.joinToString("|"),
                    confirmRectF = it.confirmRectF.joinToString("|"),
                    displayTime = it.displayTime
                )
            })
    }
}
