/*
 * Copies the title, description, cover and url of a ShareContentModel into a ShareInfo.
 */
package com.elritix.data

import com.elritix.data.network.model.ShareContentModel
import app.model.ShareInfo

internal object ShareContentMapper : (ShareContentModel) -> ShareInfo {

    override fun invoke(it: ShareContentModel): ShareInfo =
        ShareInfo(it.title, it.description, it.cover, it.url)
}
