/*
 * Converts a MessageModel into a Message by delegating to MessageMapper.toMessage, with no logic
 * of its own.
 */
package com.elritix.data

import commonmapper.ImageMapper as MessageMapper
import app.model.Message
import com.elritix.common.network.model.MessageModel

private object Vote2MessageMapper : Function1<MessageModel, Message> {
    override fun invoke(it: MessageModel): Message {
        return MessageMapper.toMessage(it)
    }
}
