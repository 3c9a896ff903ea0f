/*
 * Lists the ids of the recommended entries in response order, duplicates included.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel

internal object RecommendDataRepositoryInitReadLogJob2 :
    Function1<RecommendModel, List<Int>> {
    override fun invoke(it: RecommendModel): List<Int> {
        return it.data.map { it.id }
    }
}
