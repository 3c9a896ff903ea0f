/*
 * Unwraps a BaseDataModel response to the LastPageBookInfoModel in its data field, so callers
 * receive the payload without the surrounding response.
 */
package com.elritix.data.network

import com.elritix.data.network.model.BaseDataModel
import com.elritix.data.network.model.LastPageBookInfoModel

/**
 * Extract last page book info.
 */
internal object LastPageBookInfoExtractor : (BaseDataModel<LastPageBookInfoModel>) -> LastPageBookInfoModel {
    override fun invoke(model: BaseDataModel<LastPageBookInfoModel>): LastPageBookInfoModel =
        model.data
}
