/*
 * Turns a FollowedAuthorsModel into FollowedAuthors by mapping each list entry through toAuthor in
 * order, so an empty list gives an empty result.
 */
package com.elritix.data

import app.mapper.toAuthor
import app.model.FollowedAuthors
import com.elritix.data.network.model.FollowedAuthorsModel

private object ProfileDataRepositoryFollowedAuthors : (FollowedAuthorsModel) -> FollowedAuthors {
    override fun invoke(it: FollowedAuthorsModel): FollowedAuthors =
        FollowedAuthors(it.list.map({ it.toAuthor() }))
}
