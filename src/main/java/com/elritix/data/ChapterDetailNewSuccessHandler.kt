package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel

class ChapterDetailNewSuccessHandler(
    private val handleSuccess: (ChapterDetailNewModel) -> Any?
) : (ChapterDetailNewModel) -> Unit {

    override fun invoke(model: ChapterDetailNewModel) {
        // The callback's return value is discarded; only its side effect matters.
        handleSuccess(model)
    }
}
