package com.elritix.data

import app.model.AuthorFollowStatus
import com.elritix.data.network.model.AuthorFollowStatusModel
import app.mapper.ModelMapper

private object ProfileDataRepositoryAuthorFollowStatus :
    (AuthorFollowStatusModel) -> AuthorFollowStatus {
    /**
     * followStatus is kept as received; only the nested author goes through ModelMapper.toAuthor.
     */
    override fun invoke(it: AuthorFollowStatusModel): AuthorFollowStatus =
        AuthorFollowStatus(ModelMapper.toAuthor(it.author), it.followStatus)
}
