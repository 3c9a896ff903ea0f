/*
 * Adapts a Kotlin function to an RxJava Consumer. The index selects a branch, but every branch, 0
 * through 22 and the fallback, calls the same function with the item. So any index gives identical
 * behaviour, and the function's result is always discarded.
 */
package app.framework.common.ui.profile

import io.reactivex.functions.Consumer

class SwitchConsumer(val index: Int, val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        when (index) {
            0 -> function(t)
            1 -> function(t)
            2 -> function(t)
            3 -> function(t)
            4 -> function(t)
            5 -> function(t)
            6 -> function(t)
            7 -> function(t)
            8 -> function(t)
            9 -> function(t)
            10 -> function(t)
            11 -> function(t)
            12 -> function(t)
            13 -> function(t)
            14 -> function(t)
            15 -> function(t)
            16 -> function(t)
            17 -> function(t)
            18 -> function(t)
            19 -> function(t)
            20 -> function(t)
            21 -> function(t)
            22 -> function(t)
            else -> function(t)
        }
    }
}
