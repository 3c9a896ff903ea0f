/*
 * Sends a report_chapter_issues analytics event for a reported paragraph, with the book, current
 * chapter, paragraph and reason as strings.
 */
package app.framework.common.ui.reader

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import group.deny.app.analytics.AnalyticsTracker
import kotlin.Pair
import org.json.JSONObject

internal class ReportResultListener(private val fragment: ReaderFragment) :
    (Pair<Int, Int>) -> Unit {
    override fun invoke(report: Pair<Int, Int>) {
        // The pair's first value is the reason and its second is the paragraph id.
        val (reason, paragraphId) = report
        val bookId = fragment.bookId.toString()
        val chapterId = fragment.viewModel.mCurrentChapter.id.toString()
        fragment.viewModel.mCurrentChapter.chapterCode
        val sensorsDataApi: SensorsDataAPI? = AnalyticsTracker.sensorsApi
        // Nothing is sent when the analytics instance is null.
        sensorsDataApi?.track("report_chapter_issues", JSONObject()
            .put("bookId", bookId)
            .put("chapterId", chapterId)
            .put("paragraphId", paragraphId.toString())
            .put("reason", reason.toString())
        )
    }
}
