/*
 * Converts the reader-error response into a Message through ImageMapper.toMessageResult, the same
 * call the feed post uses.
 */
package com.elritix.data

import commonmapper.ImageMapper
import app.model.Message
import com.elritix.common.network.model.MessageModel

internal object UserDataRepositoryPostReaderError1 : (MessageModel) -> Message {
    override fun invoke(it: MessageModel): Message {
        return ImageMapper.toMessageResult(it)
    }
}
