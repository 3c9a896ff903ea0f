/*
 * Maps the list inside a fetched PopupActListModel to PopupAct values, copying every field
 * unchanged, including the rect arrays and the display time as sent, with no stored display time
 * merged in.
 */
package com.elritix.data

import app.model.PopupAct
import com.elritix.data.network.model.PopupActListModel

internal object PopupActListMapper : (PopupActListModel) -> List<PopupAct> {
    override fun invoke(it: PopupActListModel): List<PopupAct> {
        return it.list.map {
            PopupAct(
                it.id,
                it.title,
                it.desc,
                it.image,
                it.url,
                it.startTime,
                it.endTime,
                it.popPosition,
                it.icon,
                it.cancelRectF,
                it.confirmRectF,
                it.displayTime
            )
        }
    }
}
