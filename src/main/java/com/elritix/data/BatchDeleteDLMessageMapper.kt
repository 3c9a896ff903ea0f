/*
 * Turns a MessageModel into a Message by passing it to ImageMapper.toMessageResult, nothing more.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.ImageMapper
import app.model.Message

internal object BatchDeleteDLMessageMapper : (MessageModel) -> Message {

    override fun invoke(it: MessageModel): Message = ImageMapper.toMessageResult(it)
}
