/*
 * Wraps a Kotlin function as an RxJava Consumer carrying an index, and hands every item it
 * receives to that function.
 */
package app.framework.common.ui.profile.nickname

import io.reactivex.functions.Consumer

class IndexedConsumerAlt(val index: Int, val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        // All fourteen branches, zero through twelve plus else, make the identical call
        // function(t). So index 12, index 13 and a negative index each pass the item once to the
        // same function, with no other effect.
        when (index) {
            0 -> {
                function(t)
            }
            1 -> {
                function(t)
            }
            2 -> {
                function(t)
            }
            3 -> {
                function(t)
            }
            4 -> {
                function(t)
            }
            5 -> {
                function(t)
            }
            6 -> {
                function(t)
            }
            7 -> {
                function(t)
            }
            8 -> {
                function(t)
            }
            9 -> {
                function(t)
            }
            10 -> {
                function(t)
            }
            11 -> {
                function(t)
            }
            12 -> {
                function(t)
            }
            else -> function(t)
        }
    }
}
