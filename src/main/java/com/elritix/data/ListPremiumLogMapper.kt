/*
 * Maps a list of PremiumModel to PremiumDetail by calling toPremium on each, in the same order.
 */
package com.elritix.data

import app.mapper.toPremium
import app.model.PremiumDetail
import com.elritix.data.network.model.PremiumModel

internal object ListPremiumLogMapper :
    (List<PremiumModel>) -> List<PremiumDetail> {
    override fun invoke(list: List<PremiumModel>): List<PremiumDetail> {
        return list.map { it.toPremium() }
    }
}
