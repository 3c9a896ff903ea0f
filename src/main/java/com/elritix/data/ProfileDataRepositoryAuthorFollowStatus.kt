/*
 * Converts a network AuthorFollowStatusModel into the app AuthorFollowStatus, mapping the nested
 * author with toAuthor and copying followStatus unchanged.
 */
package com.elritix.data

import app.model.AuthorFollowStatus
import com.elritix.data.network.model.AuthorFollowStatusModel
import app.mapper.toAuthor

private object ProfileDataRepositoryAuthorFollowStatus :
    (AuthorFollowStatusModel) -> AuthorFollowStatus {
    override fun invoke(it: AuthorFollowStatusModel): AuthorFollowStatus =
        AuthorFollowStatus(it.author.toAuthor(), it.followStatus)
}
