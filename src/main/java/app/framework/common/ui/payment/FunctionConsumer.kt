package app.framework.common.ui.payment

import me.g_2
import kotlin.jvm.functions.Function1

/**
 * Lets a Kotlin lambda be passed wherever a g_2 is expected.
 */
class FunctionConsumer<T>(private val function: Function1<T, Unit>) : g_2<T> {
  override fun accept(t: T) {
    function(t)
  }
}
