/*
 * Repackages a BookFreeInfoModel as a PromptInfo, using freeStatus as the prompt id and endTime as
 * the prompt time.
 */
package com.elritix.data

import app.model.PromptInfo
import com.elritix.data.network.model.BookFreeInfoModel

object BookFreeInfoMapper : (BookFreeInfoModel) -> PromptInfo {

    override fun invoke(it: BookFreeInfoModel) = PromptInfo(
        promptId = it.freeStatus,
        promptTime = it.endTime,
        prompt = it.prompt
    )
}
