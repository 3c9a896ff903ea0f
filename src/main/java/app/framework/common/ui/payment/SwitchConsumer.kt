package app.framework.common.ui.payment

import io.reactivex.functions.Consumer
import kotlin.jvm.functions.Function1

class SwitchConsumer<T: Any?>(
  private val kind: Int,
  private val function: Function1<T, Unit>) : Consumer<T> {

  override fun accept(t: T) {
    // kind 0 goes through ensureSubscribe1; any other value calls the function directly.
    when (kind) {
      0 -> ensureSubscribe1(function, t)
      else -> function.invoke(t)
    }
  }
}
