/*
 * Converts each PremiumModel in the list to a PremiumDetail through the toPremium extension,
 * keeping order.
 */
package com.elritix.data

import app.mapper.toPremium
import app.model.PremiumDetail
import com.elritix.data.network.model.PremiumModel

internal object ListOldPremiumLogMapper :
    (List<PremiumModel>) -> List<PremiumDetail> {
    override fun invoke(list: List<PremiumModel>): List<PremiumDetail> {
        return list.map { it.toPremium() }
    }
}
