/*
 * Wraps MessageMapper.toMessage as a Function1, so a MessageModel can be mapped to a Message in a
 * stream.
 */
package com.elritix.data

import commonmapper.ImageMapper as MessageMapper
import app.model.Message
import com.elritix.common.network.model.MessageModel

private object VoteProofreadMessageMapper : Function1<MessageModel, Message> {
    override fun invoke(it: MessageModel): Message {
        return MessageMapper.toMessage(it)
    }
}
