package com.elritix.data

/**
 * Wraps a Kotlin function as an Rx consumer; [kind] tells which call site created it.
 */
class ConsumerFunctionAdapter<T : Any?>(
    @JvmField val kind: Int,
    @JvmField val function: (T) -> Unit
) : io.reactivex.functions.Consumer<T> {
    /**
     * Both branches run function; kind never changes behaviour.
     */
    override fun accept(t: T) {
        return when (kind) {
            0 -> function(t)
            else-> function(t)
        }
    }
}
