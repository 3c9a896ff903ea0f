/*
 * Converts an update-like message response into an app Message via ImageMapper.toMessage.
 */
package com.elritix.data.comment

import com.elritix.common.network.model.MessageModel
import commonmapper.ImageMapper
import app.model.Message

internal object UpdateCommentLikeMapper : (MessageModel) -> Message {
    override fun invoke(model: MessageModel) = model.let(ImageMapper::toMessage)
}
