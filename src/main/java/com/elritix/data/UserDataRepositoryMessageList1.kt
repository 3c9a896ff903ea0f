/*
 * Copies each network message model into a MessageList item with the same id, title, content,
 * status code and add time. List order and size are kept.
 */
package com.elritix.data

import app.model.MessageList
import com.elritix.data.network.model.MessageListModel

internal object UserDataRepositoryMessageList1 : (List<MessageListModel>) -> List<MessageList> {
    override fun invoke(it: List<MessageListModel>): List<MessageList> {
        return it.map {
            MessageList(
                id = it.id,
                title = it.title,
                content = it.content,
                statusCode = it.statusCode,
                addTime = it.addTime
            )
        }
    }
}
