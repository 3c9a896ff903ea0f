package app.framework.common.ui.payment.dialog

import me.i_2

class PaymentResultMapper(
    @JvmField val mapperId: Int,
    @JvmField val mapper: (Any) -> Any,
) : i_2<Any, Any> {

    /**
     * Every mapperId, known or unknown, applies the same mapper to the input.
     */
    override fun apply(input: Any): Any =
        when (mapperId) {
            0 -> mapper(input)
            else -> mapper(input)
        }
}
