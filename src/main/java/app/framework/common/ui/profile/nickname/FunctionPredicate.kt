/*
 * Wraps a Kotlin boolean function as an RxJava Predicate, returning its result directly.
 */
package app.framework.common.ui.profile.nickname

import io.reactivex.functions.Predicate

class FunctionPredicate(val function: (Any) -> Boolean) : Predicate<Any> {

    override fun test(t: Any) = function(t)
}
