/*
 * Converts a MessageModel returned from saving cloud history into an app Message with toMessage.
 */
package com.elritix.data

import commonmapper.toMessage
import app.model.Message
import com.elritix.common.network.model.MessageModel

internal object CloudHistorySaveMapper : (MessageModel) -> Message {
    override fun invoke(p1: MessageModel): Message = p1.toMessage()
}
