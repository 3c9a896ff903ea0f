/*
 * Wraps one Kotlin function so it can be passed where an RxJava Function, Predicate or Consumer,
 * or a Play services OnSuccessListener, is expected. Each interface method forwards its argument
 * to action. accept and onSuccess discard the returned value, apply hands it back, and test casts
 * it to Boolean. Every when branch makes the same call, so the behavior never varies with kind.
 */
package app.framework.common.ui.genre.more

import com.google.android.gms.tasks.OnSuccessListener
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Adapts a Kotlin function to several single-method callback interfaces;
 * [kind] identifies the call site the wrapper was created for.
 */
class CallbackWrapper(
    @JvmField val kind: Int,
    @JvmField val action: Function1<Any?, Any?>
) : Function<Any?, Any?>, Predicate<Any?>, OnSuccessListener<Any?>, Consumer<Any?> {
    
    override fun accept(t: Any?) {
        when (kind) {
            0 -> action.invoke(t)
            1 -> action.invoke(t)
            2 -> action.invoke(t)
            3 -> action.invoke(t)
            4 -> action.invoke(t)
            5 -> action.invoke(t)
            6 -> action.invoke(t)
            7 -> action.invoke(t)
            8 -> action.invoke(t)
            9 -> action.invoke(t)
            10 -> action.invoke(t)
            11 -> action.invoke(t)
            12 -> action.invoke(t)
            13 -> action.invoke(t)
            14 -> action.invoke(t)
            15 -> action.invoke(t)
            16 -> action.invoke(t)
            17 -> action.invoke(t)
            18 -> action.invoke(t)
            19 -> action.invoke(t)
            20 -> action.invoke(t)
            21 -> action.invoke(t)
            22 -> action.invoke(t)
            23 -> action.invoke(t)
            24 -> action.invoke(t)
            25 -> action.invoke(t)
            26 -> action.invoke(t)
            27 -> action.invoke(t)
            28 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
    
    /**
     * The result of action is returned as is, including null.
     */
    override fun apply(t: Any): Any? {
        return when (kind) {
            0 -> action.invoke(t)
            1 -> action.invoke(t)
            2 -> action.invoke(t)
            3 -> action.invoke(t)
            6 -> action.invoke(t)
            7 -> action.invoke(t)
            else -> action.invoke(t)
        }
    }
    
    /**
     * Whatever action returns is dropped, and the success value is passed through even when it is
     * null.
     */
    override fun onSuccess(t: Any?) {
        action.invoke(t)
    }
    
    /**
     * If action returns null or any non-Boolean value, the cast throws instead of producing a test
     * result.
     */
    override fun test(t: Any): Boolean {
        return when (kind) {
            4 -> action.invoke(t) as Boolean
            else -> action.invoke(t) as Boolean
        }
    }
}
