/*
 * Maps a network ShareTokenInfoModel to ShareTokenInfo, keeping only its url, for use wherever a
 * Function1 mapper is expected.
 */
package com.elritix.data

import app.model.ShareTokenInfo
import com.elritix.data.network.model.ShareTokenInfoModel

object ShareTokenInfoModelMapper : Function1<ShareTokenInfoModel, ShareTokenInfo> {
    override fun invoke(it: ShareTokenInfoModel): ShareTokenInfo {
        return ShareTokenInfo(url = it.url)
    }
}
