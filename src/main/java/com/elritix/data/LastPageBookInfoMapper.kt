/*
 * Copies the four fields of a last page book info network model into the app model unchanged: user
 * id, follow status, book id and original flag.
 */
package com.elritix.data

import com.elritix.data.network.model.LastPageBookInfoModel
import app.model.LastPageBookInfo

internal object LastPageBookInfoMapper : (LastPageBookInfoModel) -> LastPageBookInfo {

    override fun invoke(model: LastPageBookInfoModel): LastPageBookInfo {
        return LastPageBookInfo(
            model.userId,
            model.followStatus,
            model.bookId,
            model.isOriginalBook
        )
    }
}
