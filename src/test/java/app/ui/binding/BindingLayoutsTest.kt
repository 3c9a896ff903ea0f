/*
 * Checks, for each class-and-layout pair listed in the binding-layouts.tsv resource whose class is
 * on the classpath, that the layout inflates inside a Robolectric activity and that the class's
 * static bind(View) accepts it. Failures are collected rather than thrown, so one run reports
 * every broken pair.
 */
package app.ui.binding

import android.app.Application
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Each binding class in the build binds the layout it is written for (binding-layouts.tsv):
 * the layout inflates, and bind() finds every view the binding needs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    @Test
    fun everyBindingBindsItsLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        // The theme is set before any inflation so that views reading theme attributes can resolve
        // them.
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val failures = mutableListOf<String>()
        var count = 0
        javaClass.getResourceAsStream("/binding-layouts.tsv")!!.bufferedReader().forEachLine { line ->
            val (className, layout) = line.split('\t')
            val binding = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                return@forEachLine // not in the build yet
            }
            // An unknown layout name throws NoSuchFieldException outside the inner try, so it
            // fails the test instead of being collected.
            val id = R.layout::class.java.getField(layout).getInt(null)
            count++
            try {
                val parent = FrameLayout(activity)
                // A <merge> root cannot inflate with attachToRoot false. Retrying attached makes
                // inflate return the FrameLayout parent, so bind receives the merged children
                // through it.
                val root: View = try {
                    inflater.inflate(id, parent, false)
                } catch (e: InflateException) {
                    inflater.inflate(id, parent, true) // a <merge> layout
                }
                // The null receiver means bind must be static; its own error arrives wrapped in
                // InvocationTargetException, which the catch unwraps through cause.
                binding.getMethod("bind", View::class.java).invoke(null, root)
            } catch (e: Exception) {
                failures += "$className / $layout: ${(e.cause ?: e)}"
            }
        }
        println("bound $count layouts")
        // Guards against passing vacuously when no listed class is built.
        assertTrue(count > 0)
        // Comparing with an empty list makes the failure message print every collected pair.
        assertEquals(emptyList<String>(), failures)
    }
}
