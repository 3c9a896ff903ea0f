/*
 * Rebuilds PopupAct values from stored PopupActEntity rows, reversing SavePopupActs: the Long id
 * is narrowed to Int and each rect string is split on "|" into floats.
 */
package com.elritix.data

import app.model.PopupAct
import entity.PopupActEntity

internal object PopupActEntityMapper : (List<PopupActEntity>) -> List<PopupAct> {
    override fun invoke(it: List<PopupActEntity>): List<PopupAct> {
        return it.map {
            // For example "10|20|30|40" gives [10f, 20f, 30f, 40f]; a part that is not a number
            // makes toFloat throw.
            PopupAct(
                it.id.toInt(),
                it.title,
                it.desc,
                it.image,
                it.url,
                it.startTime,
                it.endTime,
                it.popPosition,
                it.icon,
                it.cancelRectF.split("|").map { it.toFloat() }.toFloatArray(),
                it.confirmRectF.split("|").map { it.toFloat() }.toFloatArray(),
                it.displayTime
            )
        }
    }
}
