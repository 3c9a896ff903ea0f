/*
 * Wraps a Kotlin function as an RxJava Consumer, so each value given to accept is passed to that
 * function.
 */
package app.framework.common.ui.payment

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class SwitchConsumer<T: Any?>(
  private val kind: Int,
  private val function: Function1<T, Unit>) : Consumer<T> {

  override fun accept(t: T) {
    // Every kind calls the function directly.
    when (kind) {
      0 -> function.invoke(t)
      else -> function.invoke(t)
    }
  }
}
