package com.elritix.data

import com.elritix.data.network.model.ReadingReportModel

internal class ReadingReportHandler(
    private val repository: BookDataRepository,
    private val userId: Int,
    private val date: Int
) : (ReadingReportModel) -> Unit {
    /**
     * The response content is ignored; the call alone marks the date as reported.
     */
    override fun invoke(p1: ReadingReportModel) {
        val dao = repository.coreStore.databaseStore.db.database.readingTimeDao()
        // Marks the date for user id 0 as well as for the given user.
        dao.markReported(0, date)
        dao.markReported(userId, date)
    }
}
