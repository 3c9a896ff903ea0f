package app.framework.common.ui.payment

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import kotlin.jvm.functions.Function1

/**
 * kind 0 routes accept to ensureSubscribe2 and apply to fetchProductList; any other value calls
 * the function directly.
 */
class SwitchConsumerFunction<T : Any, R : Any?>(
  private val kind: Int,
  private val function: Function1<T, R>
) : Function<T, R>, Consumer<T> {

  override fun accept(t: T) {
    when (kind) {
      0 -> ensureSubscribe2(function, t)
      else -> function(t)
    }
  }

  override fun apply(t: T): R {
    return when(kind) {
      0 -> fetchProductList(function, t)
      else -> function(t)
    }
  }
}
