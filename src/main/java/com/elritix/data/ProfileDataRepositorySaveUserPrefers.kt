/*
 * Wraps ImageMapper.toMessage as a function object that turns a network MessageModel into an app
 * Message.
 */
package com.elritix.data

import app.model.Message
import com.elritix.common.network.model.MessageModel
import commonmapper.ImageMapper

private object ProfileDataRepositorySaveUserPrefers : (MessageModel) -> Message {
    override fun invoke(it: MessageModel): Message = ImageMapper.toMessage(it)

}
