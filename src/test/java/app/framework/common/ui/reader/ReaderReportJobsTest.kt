/*
 * Drives the reader's report flow under Robolectric: a signed-in reader opens a chapter, goes from
 * the toolbar's More dialog to the issue report dialog, picks a type, writes a description and
 * sends it. One send is then checked twice, in the report the test backend recorded and in the
 * analytics event the reader tracked. The class-level setup must run before any test starts the
 * app.
 */
package app.framework.common.ui.reader

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import group.deny.app.analytics.AnalyticsTracker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens
import java.util.concurrent.CopyOnWriteArrayList

/** Reports from the reader. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReaderReportJobsTest {
    /**
     * The toolbar's More, then Report: the issue dialog takes a type and a description and sends
     * them for the chapter shown; the backend keeps the report and the reader tracks its result.
     */
    @Test
    fun chapterIssueReportIsSent() {
        AppScreens.startMain()
        AppScreens.signIn("ada@example.com")
        // A copy-on-write list, because the analytics callback may add events while the test
        // thread reads them.
        val tracked = CopyOnWriteArrayList<Pair<String, JSONObject>>()
        // Registered before the reader opens, so every event of the flow is captured; returning
        // true lets each event still be tracked.
        AnalyticsTracker.sensorsApi!!.setTrackEventCallBack(SensorsDataTrackEventCallBack { event, props -> tracked += event to props; true })
        val activity = AppScreens.open("fingerread://navigator/novel/read/102/102002") as FragmentActivity
        val reader = activity.supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        // A tap on the page shows the toolbar, which the More button needs.
        AppScreens.tap(reader.binding.readerPageView)
        AppScreens.tap(reader.binding.toolbar.findViewById(R.id.more))
        val more = reader.parentFragmentManager.fragments.filterIsInstance<ReaderMoreDialog>().single()
        AppScreens.tap(more.requireDialog().findViewById(R.id.reader_more_report))
        val dialog = reader.parentFragmentManager.fragments.filterIsInstance<IssueReportDialog>().single()
        val root = dialog.requireDialog().window!!.decorView
        AppScreens.tap(root.findViewById(R.id.report_issue_type_2))
        root.findViewById<EditText>(R.id.report_issue_content).setText("The second paragraph repeats itself.")
        AppScreens.idle(2)
        AppScreens.screenshot(activity.window.decorView, "reader-report-dialog.png", root)
        println("report dialog -> ${AppScreens.visibleTexts(root)}")
        AppScreens.tap(root.findViewById(R.id.report_issue_button))
        // The dialog closing is taken as the sign that the send went through.
        assertTrue("the report dialog stayed open", AppScreens.until { !dialog.isAdded })
        // Only reports of the chapter-error kind count, whatever else the backend has kept.
        fun reports() = AppScreens.backend().reports().filter { it["kind"].toString().endsWith("feedback.add_chapter_error") }
        AppScreens.until { reports().isNotEmpty() }
        // single() fails if the report was sent more than once.
        val report = reports().single()
        assertEquals("102002", report["chapter_id"].toString())
        // The type "2" is the one picked with report_issue_type_2.
        assertEquals("2", report["feed_type"].toString())
        assertEquals("The second paragraph repeats itself.", report["feed_content"].toString())
        assertTrue(AppScreens.until { tracked.any { it.first == "report_chapter_issues" } })
        val result = tracked.first { it.first == "report_chapter_issues" }.second
        assertEquals("102002", result.getString("chapterId"))
        assertEquals("2", result.getString("reason"))
    }

    companion object {
        /**
         * Runs once before any test, so the app's API client is built against this backend.
         */
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}
