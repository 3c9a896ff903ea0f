/*
 * Converts the MessageModel from a cloud history deletion into the app's Message through
 * toMessage.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.toMessage
import app.model.Message

internal object DeleteCloudHistoryMapper : (MessageModel) -> Message {
    override fun invoke(it: MessageModel): Message = it.toMessage()
}
