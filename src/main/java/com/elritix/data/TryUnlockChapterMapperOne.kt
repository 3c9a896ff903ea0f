/*
 * Converts a ChapterDetailNewModel into a ChapterUnlock through the toChapterDetailNew extension,
 * for use inside this module.
 */
package com.elritix.data

import app.mapper.toChapterDetailNew
import app.model.ChapterUnlock
import com.elritix.data.network.model.ChapterDetailNewModel

internal object TryUnlockChapterMapperOne : Function1<ChapterDetailNewModel, ChapterUnlock> {
    override fun invoke(it: ChapterDetailNewModel): ChapterUnlock {
        return it.toChapterDetailNew()
    }
}
