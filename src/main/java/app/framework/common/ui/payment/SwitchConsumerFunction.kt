package app.framework.common.ui.payment

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1

/**
 * Every kind calls the function directly, from accept and from apply.
 */
class SwitchConsumerFunction<T : Any, R : Any?>(
  private val kind: Int,
  private val function: Function1<T, R>
) : Function<T, R>, Consumer<T> {

  override fun accept(t: T) {
    when (kind) {
      0 -> function(t)
      else -> function(t)
    }
  }

  override fun apply(t: T): R {
    return when(kind) {
      0 -> function(t)
      else -> function(t)
    }
  }
}
