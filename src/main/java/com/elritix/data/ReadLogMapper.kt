/*
 * Copies a server read log into the app ReadLog, using named arguments so that fields of the same
 * type cannot be swapped by position.
 */
package com.elritix.data

import com.elritix.data.network.model.ReadLogModel
import app.model.ReadLog

internal object ReadLogMapper : (ReadLogModel) -> ReadLog {

    override fun invoke(model: ReadLogModel): ReadLog {
        return ReadLog(
            bookId = model.bookId,
            chapterId = model.chapterId,
            chapterTitle = model.chapterTitle,
            position = model.position,
            readTime = model.readTime
        )
    }
}
