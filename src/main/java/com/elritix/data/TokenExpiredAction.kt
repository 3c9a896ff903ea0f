package com.elritix.data

import app.model.Message as MessageResult

/**
 * The message content is not read; any result clears all stored user data.
 */
internal class TokenExpiredAction(val coreStore: CoreStore) : (MessageResult) -> Unit {
    override fun invoke(it: MessageResult) {
        coreStore.clearUserData()
    }
}
