package app.framework.common.ui.main

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Assert.assertEquals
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
    companion object {
        /** Before the app object is made, so its API client is built for the backend stand-in. */
        @org.junit.BeforeClass @JvmStatic
        fun startBackend() { AppScreens.backend() }
    }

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

    /** The splash's first frame covers the store with its logo and name on an opaque page. */
    @Test
    fun splashCoversTheStore() {
        AppScreens.freshProcess()
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val main = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val splash = main.supportFragmentManager.findFragmentByTag("splash")!!.requireView()
        AppScreens.screenshot(main.window.decorView, "splash.png")
        assertEquals(0xFF, (splash.background as android.graphics.drawable.ColorDrawable).alpha)
        assertEquals(main.findViewById<android.view.View>(android.R.id.content).height, splash.height)
        assertEquals(listOf("FingerRead"), AppScreens.visibleTexts(splash))
    }

    /** A start after the splash operation was fetched shows its picture full width at 9:16, with its countdown. */
    @Test
    fun splashOperationFillsTheWidth() {
        AppScreens.startAsGuest()
        // the guest's own splash operation is fetched at the start after the sign-in
        AppScreens.start(android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java))
        val acts = app.framework.common.injection.RepositoryProvider.getDeviceRepository()
        val key = "${acts.coreStore.cacheStore.getLanguage()}:act_splash:${acts.coreStore.userId}"
        AppScreens.until { acts.coreStore.cacheStore.getString(key, "").isNotBlank() }
        // the splash as it opens (its operation runs 5 s)
        val intent = android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val main = org.robolectric.Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val splash = main.supportFragmentManager.findFragmentByTag("splash")!!.requireView()
        val image = splash.findViewById<android.view.View>(com.fingerread.app.R.id.splash_active)
        AppScreens.until { image.isShown && image.height > 0 }
        AppScreens.screenshot(main.window.decorView, "splash-operation.png")
        assertTrue(image.isShown)
        assertEquals(splash.width, image.width)
        assertEquals(image.width * 16 / 9.0, image.height.toDouble(), 2.0)
        assertTrue(splash.findViewById<android.view.View>(com.fingerread.app.R.id.splash_countdown).isShown)
    }
}
