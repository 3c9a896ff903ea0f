/*
 * Converts a network MessageModel into the app Message by delegating to toMessage.
 */
package com.elritix.data

import commonmapper.toMessage
import app.model.Message
import com.elritix.common.network.model.MessageModel

internal object RewardGiftByPackMapper : (MessageModel) -> Message {
    override fun invoke(it: MessageModel): Message = it.toMessage()
}
