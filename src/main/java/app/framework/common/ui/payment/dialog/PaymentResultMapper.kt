/*
 * Wraps a Kotlin function as an RxJava Function; apply returns mapper(input) for every mapperId.
 */
package app.framework.common.ui.payment.dialog

import io.reactivex.functions.Function

class PaymentResultMapper(
    @JvmField val mapperId: Int,
    @JvmField val mapper: (Any) -> Any,
) : Function<Any, Any> {

    override fun apply(input: Any): Any =
        when (mapperId) {
            0 -> mapper(input)
            else -> mapper(input)
        }
}
