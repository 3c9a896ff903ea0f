/*
 * Forwards each ChapterDetailNewModel to the supplied callback and discards its return value,
 * adding nothing else.
 */
package com.elritix.data

import com.elritix.data.network.model.ChapterDetailNewModel

class ChapterDetailNewSuccessNotifier(
    private val handleSuccess: (ChapterDetailNewModel) -> Any?
) : (ChapterDetailNewModel) -> Unit {

    override fun invoke(model: ChapterDetailNewModel) {
        handleSuccess(model)
    }
}
