/*
 * Clears all stored user data whenever it receives any Message, without reading the message
 * content.
 */
package com.elritix.data

import app.model.Message

internal class TokenExpiredAction(val coreStore: CoreStore) : (Message) -> Unit {
    override fun invoke(it: Message) {
        coreStore.clearUserData()
    }
}
