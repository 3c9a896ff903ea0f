package app.framework.common.ui.payment

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

/**
 * Lets a Kotlin lambda be passed wherever a Consumer is expected.
 */
class FunctionConsumer<T>(private val function: Function1<T, Unit>) : Consumer<T> {
  override fun accept(t: T) {
    function(t)
  }
}
