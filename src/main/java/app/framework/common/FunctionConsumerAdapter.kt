/*
 * Adapts one Kotlin function to RxJava's Consumer and Function interfaces, with an index fixed at
 * construction choosing the branch. accept runs the function and discards the result. apply runs
 * it and casts the result to a type chosen by the index, so a mismatched return fails with
 * ClassCastException.
 */
package app.framework.common

import search.SearchFilter
import io.reactivex.SingleSource
import resource.Resource
import kotlin.jvm.functions.Function1

class FunctionConsumerAdapter(
    val index: Int,
    val function: Function1<Any?, Any?>
) :
    io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {
    /**
     * All branches, else included, make the same call, so index changes nothing here.
     */
    override fun accept(t: Any?) {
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
            23 -> function(t)
            24 -> function(t)
            25 -> function(t)
            26 -> function(t)
            27 -> function(t)
            28 -> function(t)
            else -> function(t)
        }
    }

    /**
     * Example: index 3 expects a List, so a function returning a Resource throws here. Index 10
     * passes the value back uncast, and any index above 11 must return a SearchFilter.
     */
    override fun apply(t: Any): Any? {
        return when (index) {
            0 -> function(t) as SingleSource<*>
            1 -> function(t) as Resource<*>
            2 -> function(t) as Resource<*>
            3 -> function(t) as List<*>
            4 -> function(t) as Resource<*>
            5 -> function(t) as Resource<*>
            6 -> function(t) as Resource<*>
            7 -> function(t) as Resource<*>
            8 -> function(t) as Resource<*>
            9 -> function(t) as Resource<*>
            10 -> function(t)
            11 -> function(t) as List<*>
            else -> function(t) as SearchFilter
        }
    }
}
