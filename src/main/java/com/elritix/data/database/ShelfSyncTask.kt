package com.elritix.data.database

class ShelfSyncTask(private val provider: LocalProvider, private val userId: Int) : Runnable {
    override fun run() {

        val syncId = userId
        //region 阅读进度
        provider.db.database.readingStatDao().getByUser(syncId).forEach {
            // Downloads with chapter 0 hold no progress and are deleted. Others with a nonzero
            // state are reset to 0.
            if (it.chapterId == 0) {
                provider.db.database.readingStatDao().delete(it.bookId, syncId)
            } else if (it.downloadState != 0) {
                // 状态归位
                provider.db.database.readingStatDao().updateState(it.bookId, syncId, 0)
            }
        }
        //endregion
    }
}
