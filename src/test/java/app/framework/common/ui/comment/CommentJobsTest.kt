package app.framework.common.ui.comment

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.AppScreens

/** Book comments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CommentJobsTest {
    /** The comment list, started as the detail's "more comments" row starts it, shows the book's comments. */
    @Test
    fun commentListShowsTheBooksComments() {
        AppScreens.startMain()
        val intent = Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java).putExtra("book_id", "102")
        val texts = AppScreens.visibleTexts(AppScreens.start(intent))
        println("comments -> $texts")
        assertTrue(texts.toString(), texts.contains("The forge scenes are wonderful. I could smell the coal."))
    }

    companion object {
        @BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }
}
