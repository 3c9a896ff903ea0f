package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.ImageMapper
import app.model.Message as MessageResult

internal object BatchDeleteMessageMapper : (MessageModel) -> MessageResult {

    /**
     * Same conversion as the other message mappers: all delegate to ImageMapper.toMessageResult.
     */
    override fun invoke(it: MessageModel): MessageResult = ImageMapper.toMessageResult(it)
}
