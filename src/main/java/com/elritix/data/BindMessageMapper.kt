/*
 * Wraps the accounts value of a BindMessageModel, unchanged, in a domain BindMessage.
 */
package com.elritix.data

import com.elritix.data.network.model.BindMessageModel
import app.model.BindMessage

internal object BindMessageMapper : (BindMessageModel) -> BindMessage {

    override fun invoke(it: BindMessageModel): BindMessage {
        return BindMessage(
            it.accounts
        )
    }
}
