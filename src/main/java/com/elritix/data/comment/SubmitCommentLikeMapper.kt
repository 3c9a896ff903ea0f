/*
 * Converts a like-submission message response into an app Message through ImageMapper.toMessage.
 */
package com.elritix.data.comment

import com.elritix.common.network.model.MessageModel
import commonmapper.ImageMapper
import app.model.Message

internal object SubmitCommentLikeMapper : (MessageModel) -> Message {
    override fun invoke(model: MessageModel) = model.let(ImageMapper::toMessage)
}
