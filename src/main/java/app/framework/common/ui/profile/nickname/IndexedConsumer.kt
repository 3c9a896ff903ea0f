/*
 * Wraps a Kotlin function as an RxJava Consumer that also holds an index, and forwards each item
 * to that function.
 */
package app.framework.common.ui.profile.nickname

import io.reactivex.functions.Consumer

class IndexedConsumer(val index: Int, val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) {
        // Every branch, else included, calls function(t) with the same item, so the index does not
        // change the outcome. For example, index 3, index 11 and index -5 all forward t once to
        // the same function.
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
            else -> function(t)
        }
    }
}
