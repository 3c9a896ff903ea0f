/*
 * Extracts user.firstLogin from an auth response and ignores its token.
 */
package com.elritix.data

import com.elritix.data.network.model.AuthModel

object RegisterEmailFirstLogin : (AuthModel) -> Boolean {
    override fun invoke(model: AuthModel) = model.user.firstLogin
}
