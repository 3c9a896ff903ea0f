/*
 * Converts a network message model into the app's Message through toMessageResult.
 */
package com.elritix.data

import app.model.Message
import com.elritix.common.network.model.MessageModel
import commonmapper.toMessageResult

internal object ToMessageResult : (MessageModel) -> Message {
    override fun invoke(it: MessageModel): Message {
        return it.toMessageResult()
    }
}
