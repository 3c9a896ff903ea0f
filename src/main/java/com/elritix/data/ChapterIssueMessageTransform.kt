package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.toMessageResult
import app.model.Message as MessageResult

/**
 * Converts the network message model to a message result and does nothing else.
 */
internal object ChapterIssueMessageTransform : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult = it.toMessageResult()
}
