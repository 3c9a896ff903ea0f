/*
 * Lets RxJava call a single-argument Kotlin function as a Consumer, a Predicate or a Function, all
 * sharing one callback. Whatever kind holds, every branch in each method passes the argument
 * straight to that callback. The only thing that varies between the methods is the handling of the
 * result: accept ignores it, test casts it to Boolean, and apply hands it back.
 */
package app.framework.common.ui.bookdetail

/**
 * Adapts a Kotlin function to the consumer, predicate and mapper callbacks;
 * [kind] tells which call site the instance was created for.
 */
class Function1DispatcherAlt(@JvmField val kind: Int, @JvmField val callback: kotlin.Function1<Any?, Any?>) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Predicate<Any?>, io.reactivex.functions.Function<Any?, Any?> {

    /**
     * Calls the callback and throws its return value away. Kinds 0 to 28 and all other kinds run
     * the same invocation.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> callback.invoke(t)
            1 -> callback.invoke(t)
            2 -> callback.invoke(t)
            3 -> callback.invoke(t)
            4 -> callback.invoke(t)
            5 -> callback.invoke(t)
            6 -> callback.invoke(t)
            7 -> callback.invoke(t)
            8 -> callback.invoke(t)
            9 -> callback.invoke(t)
            10 -> callback.invoke(t)
            11 -> callback.invoke(t)
            12 -> callback.invoke(t)
            13 -> callback.invoke(t)
            14 -> callback.invoke(t)
            15 -> callback.invoke(t)
            16 -> callback.invoke(t)
            17 -> callback.invoke(t)
            18 -> callback.invoke(t)
            19 -> callback.invoke(t)
            20 -> callback.invoke(t)
            21 -> callback.invoke(t)
            22 -> callback.invoke(t)
            23 -> callback.invoke(t)
            24 -> callback.invoke(t)
            25 -> callback.invoke(t)
            26 -> callback.invoke(t)
            27 -> callback.invoke(t)
            28 -> callback.invoke(t)
            else -> callback.invoke(t)
        }
    }

    /**
     * Kinds 0, 1, 5, 7 and 8, and kinds above 11, take the else branch. That branch makes the same
     * call, so the mapped value is always the callback's own result.
     */
    override fun apply(value: Any): Any? {
        return when(kind) {
            2 -> callback.invoke(value)
            3 -> callback.invoke(value)
            4 -> callback.invoke(value)
            6 -> callback.invoke(value)
            9 -> callback.invoke(value)
            10 -> callback.invoke(value)
            11 -> callback.invoke(value)
            else -> callback.invoke(value)
        }
    }

    /**
     * Only kinds 0, 1, 5 and 7 are listed, yet every kind casts the callback's result to Boolean.
     * A result that is not a Boolean, null included, throws instead of evaluating as false.
     */
    override fun test(it: Any): Boolean {
        return when(kind) {
            0 -> callback.invoke(it) as Boolean
            1 -> callback.invoke(it) as Boolean
            5 -> callback.invoke(it) as Boolean
            7 -> callback.invoke(it) as Boolean
            else -> callback.invoke(it) as Boolean
        }
    }
}
