/*
 * Wraps a ReadingAnalysisService as a function that takes a FinishNotice and returns nothing.
 */
package app.framework.common.service

import app.model.FinishNotice

internal class ActionReportFinish(private val service: ReadingAnalysisService) :
    (FinishNotice) -> Unit {

    override fun invoke(notice: FinishNotice) {
        throw NullPointerException()
    }
}
