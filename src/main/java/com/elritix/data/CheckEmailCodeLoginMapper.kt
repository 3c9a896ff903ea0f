/*
 * Adapts a MessageModel to Message with the same toMessage mapper that AuthDataRepository applies
 * inline.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import commonmapper.toMessage as mapper
import app.model.Message

object CheckEmailCodeLoginMapper : (MessageModel) -> Message {
    override fun invoke(model: MessageModel) = model.mapper()
}
