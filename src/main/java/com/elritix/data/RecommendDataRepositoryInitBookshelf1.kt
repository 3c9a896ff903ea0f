/*
 * Returns true exactly when the recommendation's data list has at least one entry.
 */
package com.elritix.data

import com.elritix.data.network.model.RecommendModel

internal object RecommendDataRepositoryInitBookshelf1 :
    Function1<RecommendModel, Boolean> {
    override fun invoke(it: RecommendModel): Boolean {
        return it.data.isNotEmpty()
    }
}
