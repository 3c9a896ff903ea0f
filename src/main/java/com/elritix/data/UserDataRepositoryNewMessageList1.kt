/*
 * Builds MessageData from a message-data model in two passes. The type list becomes
 * MessageTypeList items and the message list becomes NewMessage items, each kept in source order,
 * and both are returned together.
 */
package com.elritix.data

import app.model.MessageData
import app.model.MessageTypeList
import app.model.NewMessage
import com.elritix.data.network.model.MessageDataModel
import com.elritix.data.network.model.MessageTypeListModel
import com.elritix.data.network.model.NewMessageModel

internal object UserDataRepositoryNewMessageList1 : (MessageDataModel) -> MessageData {
    override fun invoke(it: MessageDataModel): MessageData {
        val typeList: List<MessageTypeListModel> = it.typeList
        val typeListResult: MutableList<MessageTypeList> = mutableListOf()
        typeList.forEach {
            // Type entries rename fields: id becomes type, title becomes name, and platform
            // becomes checked. show and unreadNum keep their names.
            typeListResult.add(MessageTypeList(
                type = it.id,
                name = it.title,
                show = it.show,
                unreadNum = it.unreadNum,
                checked = it.platform
            ))
        }
        val list: List<NewMessageModel> = it.list
        val listResult: MutableList<NewMessage> = mutableListOf()
        list.forEach {
            // Fields are copied under the same names. statusCode and status stay separate fields.
            listResult.add(NewMessage(
                id = it.id,
                title = it.title,
                content = it.content,
                statusCode = it.statusCode,
                platform = it.platform,
                addTime = it.addTime,
                type = it.type,
                status = it.status,
                eventId = it.eventId,
                groupId = it.groupId
            ))
        }
        // An empty typeList or list in the model gives an empty list in the result, not null.
        return MessageData(
            typeList = typeListResult,
            list = listResult
        )
    }
}
