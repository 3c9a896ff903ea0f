/*
 * Makes the toMessage conversion from MessageModel to Message available as a function object for
 * the free limit exchange result.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.toMessage
import app.model.Message

internal object FreeLimitExchangeMapper : (MessageModel) -> Message {

    override fun invoke(model: MessageModel): Message {
        return model.toMessage()
    }
}
