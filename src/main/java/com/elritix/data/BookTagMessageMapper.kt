/*
 * Converts a network MessageModel to an app Message by delegating to the shared toMessage
 * extension.
 */
package com.elritix.data

import commonmapper.toMessage
import app.model.Message
import com.elritix.common.network.model.MessageModel

internal object BookTagMessageMapper : (MessageModel) -> Message {
    override fun invoke(p1: MessageModel): Message = p1.toMessage()
}
