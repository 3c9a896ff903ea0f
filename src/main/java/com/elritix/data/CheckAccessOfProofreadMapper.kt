/*
 * Builds a UserProofread that carries over only the access value from the network
 * UserProofreadModel.
 */
package com.elritix.data

import com.elritix.data.network.model.UserProofreadModel
import app.model.UserProofread

internal object CheckAccessOfProofreadMapper : (UserProofreadModel) -> UserProofread {
    override fun invoke(it: UserProofreadModel): UserProofread {
        return UserProofread(
            access = it.access
        )
    }
}
