/*
 * Converts the chapter nested in a ChapterDetailNewModel to a ChapterDetail, then overwrites its
 * price with the response's realUnlockPrice.
 */
package com.elritix.data

import app.mapper.toChapterDetail
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.domain.model.ChapterDetail

object ChapterDetailNewDetailMapper : (ChapterDetailNewModel) -> ChapterDetail {

    override fun invoke(it: ChapterDetailNewModel) = it.chapter.toChapterDetail().apply {
        price = it.realUnlockPrice
    }
}
