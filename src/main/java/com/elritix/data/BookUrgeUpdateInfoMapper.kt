/*
 * Copies number and the user's urge status from a BookUrgeUpdateInfoModel into a
 * BookUrgeUpdateInfo without conversion.
 */
package com.elritix.data

import app.model.BookUrgeUpdateInfo
import com.elritix.data.network.model.BookUrgeUpdateInfoModel

object BookUrgeUpdateInfoMapper : (BookUrgeUpdateInfoModel) -> BookUrgeUpdateInfo {
    override fun invoke(it: BookUrgeUpdateInfoModel) = BookUrgeUpdateInfo(
        number = it.number,
        userUrgeUpdateStatus = it.userUrgeUpdateStatus
    )

}
