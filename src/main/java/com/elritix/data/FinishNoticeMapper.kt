/*
 * Copies four fields of a ReadingReportModel (next time, message, new-remind flag and finish ids)
 * into a FinishNotice.
 */
package com.elritix.data

import app.model.FinishNotice
import com.elritix.data.network.model.ReadingReportModel

internal object FinishNoticeMapper : (ReadingReportModel) -> FinishNotice {
    override fun invoke(p1: ReadingReportModel): FinishNotice {
        return FinishNotice(
            p1.nextTime,
            p1.message,
            p1.newRemind,
            p1.finishIds
        )
    }
}
