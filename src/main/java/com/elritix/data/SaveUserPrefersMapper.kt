/*
 * Turns a MessageModel response into a Message by delegating entirely to toMessage.
 */
package com.elritix.data

import commonmapper.toMessage
import app.model.Message
import com.elritix.common.network.model.MessageModel

internal object SaveUserPrefersMapper : (MessageModel) -> Message {
    override fun invoke(it: MessageModel): Message = it.toMessage()
}
