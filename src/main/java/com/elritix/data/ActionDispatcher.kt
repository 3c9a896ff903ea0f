/*
 * RxJava Consumer that runs function on each value and discards what it returns.
 */
package com.elritix.data

import io.reactivex.functions.Consumer

class ActionDispatcher(val kind: Int, val function: Function1<Any?, Any?>) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
