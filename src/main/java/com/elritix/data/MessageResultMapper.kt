/*
 * Maps a MessageModel to a Message by handing the whole conversion to ImageMapper.toMessageResult.
 */
package com.elritix.data

import app.model.Message
import com.elritix.common.network.model.MessageModel
import commonmapper.ImageMapper

internal object MessageResultMapper : (MessageModel) -> Message {
    override fun invoke(it: MessageModel) = ImageMapper.toMessageResult(it)
}
