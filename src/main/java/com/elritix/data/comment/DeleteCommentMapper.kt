/*
 * Converts a delete-comment message response into an app Message by delegating to
 * ImageMapper.toMessage.
 */
package com.elritix.data.comment

import com.elritix.common.network.model.MessageModel
import commonmapper.ImageMapper
import app.model.Message

internal object DeleteCommentMapper : (MessageModel) -> Message {
    override fun invoke(model: MessageModel) = model.let(ImageMapper::toMessage)
}
