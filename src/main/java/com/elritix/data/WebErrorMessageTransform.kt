package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.toMessageResult
import app.model.Message as MessageResult

/**
 * Same conversion as ChapterIssueMessageTransform, used here for web error reports.
 */
internal object WebErrorMessageTransform : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult = it.toMessageResult()
}
