/*
 * Adapts a stored function to both an RxJava Predicate and a page view condition.
 */
package app.framework.common.ui.reader

import group.deny.app.reader.BookPageView2

class FunctionPredicate(private val function: Any) : io.reactivex.functions.Predicate<Any>, BookPageView2.PageCondition {

    /**
     * The cast is unchecked, so a target that is not a one-argument function fails only when test
     * runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun test(value: Any): Boolean =
        (function as (Any) -> Boolean).invoke(value)
}
