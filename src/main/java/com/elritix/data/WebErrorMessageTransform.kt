/*
 * Maps a network MessageModel to a Message through toMessageResult, for web error replies.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.toMessageResult
import app.model.Message

internal object WebErrorMessageTransform : (MessageModel) -> Message {
    override fun invoke(it: MessageModel): Message = it.toMessageResult()
}
