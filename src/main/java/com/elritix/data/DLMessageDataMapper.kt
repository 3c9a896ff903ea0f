/*
 * Maps a DLMessageDataModel to DLMessageData, converting its type list and its message list
 * element by element while keeping their order.
 */
package com.elritix.data

import com.elritix.data.network.model.DLMessageDataModel
import app.model.DLMessage
import app.model.DLMessageData
import app.model.MessageTypeList
import app.mapper.toBook

internal object DLMessageDataMapper : (DLMessageDataModel) -> DLMessageData {
    override fun invoke(it: DLMessageDataModel): DLMessageData {
        // Fields are passed by position, so the MessageTypeList and DLMessage constructor orders
        // must match these lists; a null book stays null, otherwise toBook converts it.
        return DLMessageData(
            it.typeList.map { x -> MessageTypeList(x.id, x.title, x.show, x.unreadNum, x.platform) },
            it.list.map { x ->
                DLMessage(
                    x.id,
                    x.title,
                    x.content,
                    x.deepLink,
                    x.image,
                    x.dataType,
                    x.dataId,
                    x.readStatus,
                    x.createTime,
                    x.endTime,
                    x.book?.let { it.toBook() }
                )
            }
        )
    }
}
