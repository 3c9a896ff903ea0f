/*
 * RxJava Consumer that passes each value to function and drops the result.
 */
package com.elritix.data

import io.reactivex.functions.Consumer

class ConsumerDispatcher(val kind: Int, val function: Function1<Any?, Any?>) : Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }
}
