/*
 * Wraps a one-argument Kotlin lambda as an RxJava Function and Consumer, with kind choosing the
 * result type that apply casts to.
 */
package app.framework.common.ui.feedback.user

import resource.ComponentResource
import com.elritix.data.network.model.DedicatedDataModel
import app.useraction.UserActionDialogTime
import io.reactivex.Completable
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class FunctionDispatcher(val kind: Int, val function: Function1<Any, Any>) :
    Function<Any, Any>, Consumer<Any> {

    /**
     * Calls the lambda, then casts its result to the type for this kind; a mismatched result
     * throws ClassCastException.
     */
    override fun apply(t: Any) = when (kind) {
        0 -> function(t) as ComponentResource<*>
        1 -> function(t) as SingleSource<*>
        2 -> function(t) as Completable
        3 -> function(t) as List<*>
        4 -> function(t) as SingleSource<*>
        5 -> function(t) as SingleSource<*>
        6 -> function(t) as List<*>
        7 -> function(t) as DedicatedDataModel
        else -> function(t) as UserActionDialogTime
    }

    /**
     * Runs the lambda only for its effect and discards the result.
     */
    override fun accept(t: Any) = when (kind) {
        0 -> function(t).let { }
        else -> function(t).let { }
    }
}
