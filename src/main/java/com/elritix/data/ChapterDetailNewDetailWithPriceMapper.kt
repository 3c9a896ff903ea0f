/*
 * Does the same as ChapterDetailNewDetailMapper: the nested chapter becomes a ChapterDetail whose
 * price is replaced by realUnlockPrice.
 */
package com.elritix.data

import app.mapper.toChapterDetail
import com.elritix.data.network.model.ChapterDetailNewModel
import com.elritix.domain.model.ChapterDetail

object ChapterDetailNewDetailWithPriceMapper : (ChapterDetailNewModel) -> ChapterDetail {

    override fun invoke(it: ChapterDetailNewModel) = it.chapter.toChapterDetail().apply {
        price = it.realUnlockPrice
    }
}
