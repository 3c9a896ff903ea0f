/*
 * Wraps a ReadingAnalysisService as a function from an int schedule value to a Single of
 * FinishNotice.
 */
package app.framework.common.service

import app.model.FinishNotice
import io.reactivex.Single

internal class ActionReportSchedule(private val service: ReadingAnalysisService) :
    (Int) -> Single<FinishNotice> {

    override fun invoke(schedule: Int): Single<FinishNotice> {
        throw NullPointerException()
    }
}
