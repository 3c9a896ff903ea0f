/*
 * Wraps ImageMapper.toMessage as a Function1 so a MessageModel can be mapped to a Message wherever
 * a mapper function is expected.
 */
package com.elritix.data

import commonmapper.ImageMapper
import app.model.Message
import com.elritix.common.network.model.MessageModel

object MessageModelMapper : Function1<MessageModel, Message> {
    override fun invoke(it: MessageModel): Message {
        return ImageMapper.toMessage(it)
    }
}
