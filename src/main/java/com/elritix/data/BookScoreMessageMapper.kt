/*
 * Turns a network MessageModel into an app Message through the shared toMessage extension.
 */
package com.elritix.data

import commonmapper.toMessage
import app.model.Message
import com.elritix.common.network.model.MessageModel

internal object BookScoreMessageMapper : (MessageModel) -> Message {
    override fun invoke(p1: MessageModel): Message = p1.toMessage()
}
