package app.framework.common.ui.reader

import androidx.appcompat.app.x_2
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import group.deny.app.analytics.AnalyticsTracker
import kotlin.Pair

internal class ReportResultListener(private val fragment: ReaderFragment) :
    (Pair<Int, Int>) -> Unit {
    override fun invoke(p1: Pair<Int, Int>) {
        // The pair arrives as (reason, paragraphId); swapping the order would report the reason as
        // the paragraph.
        val (reason, paragraphId) = p1
        val bookId = fragment.bookId.toString()
        val chapterId = fragment.viewModel.mCurrentChapter.id.toString()
        fragment.viewModel.mCurrentChapter.chapterCode
        val sensorsDataApi: SensorsDataAPI? = AnalyticsTracker.sensorsApi
        // Each value is converted to a string and followed by its key.
        sensorsDataApi?.track("report_chapter_issues", x_2.k(
            bookId, "bookId",
            chapterId, "chapterId",
            paragraphId.toString(), "paragraphId",
            reason.toString(), "reason"
        ))
    }
}
