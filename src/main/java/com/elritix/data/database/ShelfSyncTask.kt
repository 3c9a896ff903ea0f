package com.elritix.data.database

class ShelfSyncTask(private val provider: LocalProvider, private val userId: Int) : Runnable {
    override fun run() {

        val syncId = userId
        //region 阅读进度
        provider.db.database.readingStatDao().getByUser(syncId).forEach {
            // Stats with chapter 0 hold no progress and are deleted. Others with a nonzero sync
            // status are reset to 0.
            if (it.chapterId == 0) {
                provider.db.database.readingStatDao().delete(it.bookId, syncId)
            } else if (it.syncStatus != 0) {
                // 状态归位
                provider.updateReadingStatus(it.bookId, syncId, 0, 0, 0)
            }
        }
        //endregion
    }
}
