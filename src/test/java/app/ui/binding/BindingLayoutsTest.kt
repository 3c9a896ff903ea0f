package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fingerread.app.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/** Every binding class in the build inflates its layout, and bind() finds each view it needs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val classes = File(javaClass.classLoader!!.getResource("com/fingerread/app/R.class")!!.toURI()).parentFile.parentFile.parentFile.parentFile
        val failures = mutableListOf<String>()
        var count = 0
        val withParent = arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
        classes.walk().filter { it.name.endsWith("Binding.class") }.forEach { file ->
            val name = file.relativeTo(classes).path.removeSuffix(".class").replace('/', '.')
            val inflate = Class.forName(name).methods.firstOrNull {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterTypes.contentEquals(withParent)
            } ?: return@forEach
            count++
            try {
                inflate.invoke(null, inflater, FrameLayout(activity), false)
            } catch (e: Exception) {
                failures += "$name: ${(e.cause ?: e)}"
            }
        }
        println("inflated $count bindings")
        assertEquals(emptyList<String>(), failures)
    }
}
