/*
 * Adapts a one-argument Kotlin function to an RxJava Consumer, casting each item to T.
 */
package com.elritix.data

import io.reactivex.functions.Consumer

class Function1Consumer<T>(
        val index: Int,
        private val function: Function1<T, Unit>
) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(target: Any?) {
        // Because T is erased, this cast is not checked here.
        function(target as T)
    }
}
