/*
 * Saves the current server time, in whole seconds, as the reading time for index, and when
 * notifyEnabled is set also pushes the server time into the view model's updateSubject.
 */
package app.framework.common.ui.reader

import io.reactivex.functions.Action
import z8.DateUtils2

class ReportingUpdateRunnable(
    val viewModel: ReportingViewModel,
    val index: Int,
    val notifyEnabled: Boolean,
) : Action {
    override fun run() {
        val now = (DateUtils2.toServerTime(System.currentTimeMillis()) / 1000L).toInt()
        viewModel.repository.saveReadingTime(now, index)
        if (notifyEnabled) {
            // The clock is read again instead of reusing now, so this value can be slightly later;
            // both readings are divided by 1000 and truncated to Int.
            val finishNoticeTime = (DateUtils2.toServerTime(System.currentTimeMillis()) / 1000L).toInt()
            viewModel.updateSubject.onNext(finishNoticeTime)
        }
    }
}
