/*
 * Wraps the toChapterDetailNew extension as a Function1, so a ChapterDetailNewModel can be mapped
 * to a ChapterUnlock.
 */
package com.elritix.data

import app.mapper.toChapterDetailNew
import app.model.ChapterUnlock
import com.elritix.data.network.model.ChapterDetailNewModel

internal object TryUnlockChapterMapperTwo : Function1<ChapterDetailNewModel, ChapterUnlock> {
    override fun invoke(it: ChapterDetailNewModel): ChapterUnlock {
        return it.toChapterDetailNew()
    }
}
