/*
 * Unwraps a DedicatedCouponInfoModel to its data field, so callers receive the DedicatedDataModel
 * on its own without the surrounding response.
 */
package com.elritix.data.network

import com.elritix.data.network.model.DedicatedCouponInfoModel
import com.elritix.data.network.model.DedicatedDataModel

/**
 * Extract the data field.
 */
internal object DedicatedDataExtractor : (DedicatedCouponInfoModel) -> DedicatedDataModel {
    override fun invoke(model: DedicatedCouponInfoModel) = model.data
}
