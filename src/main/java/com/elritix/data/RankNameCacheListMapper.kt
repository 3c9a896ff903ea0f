/*
 * Builds one app RankName per cached model from its type and name, in the same order.
 */
package com.elritix.data

import com.elritix.data.network.model.RankNameModel
import app.model.RankName

internal object RankNameCacheListMapper : (List<RankNameModel>) -> List<RankName> {

    override fun invoke(listModel: List<RankNameModel>): List<RankName> {
        return listModel.map { RankName(it.type, it.name) }
    }
}
