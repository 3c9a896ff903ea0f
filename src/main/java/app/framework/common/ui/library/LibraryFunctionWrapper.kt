/*
 * Adapts one Kotlin lambda to RxJava's Predicate and Function. Each call casts the lambda's
 * result, so it must return a Boolean for test and a list of pairs for apply, or the cast throws.
 */
package app.framework.common.ui.library

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import app.model.ExtendBookShelf

/**
 * kotlin lambda to java Function
 */
class LibraryFunctionWrapper(val function: (Any?) -> Any?) : Predicate<Any>,
    Function<Any, List<Pair<ExtendBookShelf, String>>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): List<Pair<ExtendBookShelf, String>>{
        return function(t) as List<Pair<ExtendBookShelf, String>>
    }

    override fun test(t: Any): Boolean {
        return function(t) as Boolean
    }
}
