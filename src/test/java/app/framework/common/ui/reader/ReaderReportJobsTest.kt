package app.framework.common.ui.reader

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.fingerread.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import group.deny.app.analytics.AnalyticsTracker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens
import java.io.File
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
        val tracked = CopyOnWriteArrayList<Pair<String, JSONObject>>()
        AnalyticsTracker.sensorsApi!!.setTrackEventCallBack(SensorsDataTrackEventCallBack { event, props -> tracked += event to props; true })
        val activity = AppScreens.open("fingerread://navigator/novel/read/102/102002") as FragmentActivity
        val reader = activity.supportFragmentManager.findFragmentByTag("ReaderFragment") as ReaderFragment
        reader.binding.toolbar.findViewById<View>(R.id.more).performClick()
        AppScreens.idle(2)
        val more = reader.parentFragmentManager.fragments.filterIsInstance<ReaderMoreDialog>().single()
        more.requireDialog().findViewById<View>(R.id.reader_more_report).performClick()
        AppScreens.idle(2)
        val dialog = reader.parentFragmentManager.fragments.filterIsInstance<IssueReportDialog>().single()
        val root = dialog.requireDialog().window!!.decorView
        root.findViewById<View>(R.id.report_issue_type_2).performClick()
        root.findViewById<EditText>(R.id.report_issue_content).setText("The second paragraph repeats itself.")
        AppScreens.idle(2)
        AppScreens.screenshot(activity.window.decorView, "reader-report-dialog.png", root)
        println("report dialog -> ${AppScreens.visibleTexts(root)}")
        root.findViewById<View>(R.id.report_issue_button).performClick()
        AppScreens.idle()
        assertFalse("the report dialog stayed open", dialog.isAdded)
        val report = AppScreens.backend().reports().single { it["kind"].toString().endsWith("feedback.add_chapter_error") }
        assertEquals("102002", report["chapter_id"].toString())
        assertEquals("2", report["feed_type"].toString())
        assertEquals("The second paragraph repeats itself.", report["feed_content"].toString())
        AppScreens.until { tracked.any { it.first == "report_chapter_issues" } }
        val result = tracked.first { it.first == "report_chapter_issues" }.second
        assertEquals("102002", result.getString("chapterId"))
        assertEquals("2", result.getString("reason"))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}
