/*
 * Converts a ChapterDetailModel to the domain ChapterDetail by delegating entirely to the
 * toChapterDetail extension.
 */
package com.elritix.data

import app.mapper.toChapterDetail
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.domain.model.ChapterDetail

object ChapterDetailMapper : (ChapterDetailModel) -> ChapterDetail {

    override fun invoke(it: ChapterDetailModel) = it.toChapterDetail()
}
