package com.elritix.data

import com.elritix.common.network.model.MessageModel
import common.toMessageResult
import model.MessageResult

/**
 * Same conversion as ChapterIssueMessageTransform, used here for web error reports.
 */
internal object WebErrorMessageTransform : (MessageModel) -> MessageResult {
    override fun invoke(it: MessageModel): MessageResult = it.toMessageResult()
}
