/*
 * Converts the MessageModel returned for an urge-update request into the app's Message through
 * toMessage.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.toMessage
import app.model.Message

internal object CommitBookUrgeUpdateMapper : (MessageModel) -> Message {
    override fun invoke(it: MessageModel): Message = it.toMessage()
}
