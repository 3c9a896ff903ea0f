/*
 * Converts a BindAccountModel into a BindAccount, copying each account's nick and site into one
 * AccountList entry, in the same order.
 */
package com.elritix.data

import com.elritix.data.network.model.BindAccountModel
import app.model.AccountList
import app.model.BindAccount

internal object BindAccountMapper : (BindAccountModel) -> BindAccount {

    override fun invoke(it: BindAccountModel): BindAccount {
        return BindAccount(it.accounts.map {
            AccountList(
                it.nick,
                it.site
            )
        })
    }
}
