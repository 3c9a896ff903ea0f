/*
 * Returns the exists flag unchanged, passing null through when it is null.
 */
package com.elritix.data.network

import com.elritix.data.network.model.CheckerModel

internal object MobileExistsExtractor : (CheckerModel) -> Boolean? {
    override fun invoke(model: CheckerModel): Boolean? = model.exists
}
