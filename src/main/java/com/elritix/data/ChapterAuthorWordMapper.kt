/*
 * Copies the chapter id, author name, avatar and author word from the network model into a
 * ChapterAuthorWord, one field each.
 */
package com.elritix.data

import app.model.ChapterAuthorWord
import com.elritix.data.network.model.ChapterAuthorWordModel

object ChapterAuthorWordMapper : (ChapterAuthorWordModel) -> ChapterAuthorWord {

    override fun invoke(it: ChapterAuthorWordModel) = ChapterAuthorWord(
        chapterId = it.chapterId,
        authorName = it.authorName,
        authorAvatar = it.authorAvatar,
        authorWord = it.authorWord
    )
}
