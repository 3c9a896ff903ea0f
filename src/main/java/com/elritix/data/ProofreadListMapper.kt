/*
 * Converts a paged list of proofread entries into the app Pagination, letting toPagination handle
 * the paging fields while the lambda supplies the mapped items.
 */
package com.elritix.data

import com.elritix.common.network.model.PaginationModel
import com.elritix.data.network.model.ProofreadInfoModel
import commonmapper.toPagination
import app.model.Pagination
import app.model.ProofreadInfo

internal object ProofreadListMapper :
    (PaginationModel<ProofreadInfoModel>) -> Pagination<ProofreadInfo> {

    override fun invoke(model: PaginationModel<ProofreadInfoModel>): Pagination<ProofreadInfo> {
        return model.toPagination {
            // The items come from the outer model's data, giving one ProofreadInfo for each entry,
            // in order.
            model.data.map {
                ProofreadInfo(
                    it.createTime, it.id, it.isVote, it.proofreadContent,
                    it.status, it.userAvatar, it.userId, it.userNick, it.voteNum
                )
            }
        }
    }
}
