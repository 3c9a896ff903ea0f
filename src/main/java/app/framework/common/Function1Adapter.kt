/*
 * Lets one Kotlin lambda serve as an RxJava Consumer, Function or Predicate. accept runs the
 * lambda and drops its result, and test requires a Boolean. apply casts the result to the type
 * that kind names and throws ClassCastException on a mismatch.
 */
package app.framework.common

import dd.ReadingPreferResponse
import app.model.Pagination
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import resource.Resource

// Adapts a Kotlin function to the callback interfaces; kind selects the result type of apply
class Function1Adapter(
  val kind: Int,
  val function: (Any) -> Any
) : Consumer<Any>, Function<Any, Any>, Predicate<Any> {
  override fun accept(p0: Any) {
    function(p0)
  }

  override fun apply(p0: Any): Any {
    return when (kind) {
      0, 1, 2, 5, 7, 14, 15 -> {
        function(p0) as Resource<*>
      }
      4 -> {
        function(p0) as List<*>
      }
      9 -> {
        function(p0) as Boolean
      }
      6, 12 -> {
        function(p0) as Pagination<*>
      }
      11 -> {
        function(p0) as SingleSource<*>
      }
      17 -> {
        function(p0) as SingleSource<*>
      }
      else -> {
        function(p0) as ReadingPreferResponse
      }
    }
  }

  override fun test(p0: Any): Boolean {
    return function(p0) as Boolean
  }
}
