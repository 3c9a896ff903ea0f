package app.framework.common.ui.main

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testsupport.AppScreens
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app as a person would: MatrixApplication, then MainActivity (or the Activity that the
 * app's own router opens for -Dstart.link=fingerread://navigator/...), against the backend
 * stand-in; prints the screen's visible texts and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest {
    @Test
    fun appStartsAndShowsItsScreen() {
        val link = System.getProperty("start.link").orEmpty()
        // A link goes through the app's own router from the started app; the manifest's filters
        // pick the Activity for its implicit NAVIGATION intent.
        val activity = if (link.isNotEmpty()) AppScreens.open(link) else AppScreens.startMain()
        val root = activity.window.decorView
        val texts = AppScreens.visibleTexts(root)
        println("Screen of ${activity.javaClass.simpleName}:")
        texts.forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("screenshot", "../../target/screenshot.png"))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.canonicalPath}")
        assertTrue(root.isShown)
        assertTrue("the start shows no text", texts.isNotEmpty())
    }
}
