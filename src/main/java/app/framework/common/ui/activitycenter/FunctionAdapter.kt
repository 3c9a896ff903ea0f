/*
 * Wraps one Kotlin lambda so it can serve RxJava as a Function, a Predicate or a Consumer; the
 * interface the caller uses decides whether apply, test or accept runs. Only apply lets kind
 * matter, by choosing which type the lambda's result must have. In accept and test, every branch
 * makes the same call. The view model builds it with kind 0 as the mapper that turns each request
 * string into a Single.
 */
package app.framework.common.ui.activitycenter

import app.model.Message
import app.model.Pagination

import com.elritix.data.network.model.ChapterDetailNewModel

import io.reactivex.Completable
import io.reactivex.ObservableSource
import io.reactivex.SingleSource

import resource.Resource

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class FunctionAdapter(
    @JvmField val kind: Int,
    @JvmField val action: Function1<Any?, Any?>,
) : Function<Any?, Any?>, Predicate<Any?>, Consumer<Any?>
{
    /**
     * This behaves like ConsumerAdapter.accept: action runs once, its result is dropped, and every
     * kind, including else, makes that same call.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                action(t)
                return
            }

            1 -> {
                action(t)
                return
            }

            2 -> {
                action(t)
                return
            }

            3 -> {
                action(t)
                return
            }

            4 -> {
                action(t)
                return
            }

            5 -> {
                action(t)
                return
            }

            6 -> {
                action(t)
                return
            }

            7 -> {
                action(t)
                return
            }

            8 -> {
                action(t)
                return
            }

            9 -> {
                action(t)
                return
            }

            10 -> {
                action(t)
                return
            }

            11 -> {
                action(t)
                return
            }

            12 -> {
                action(t)
                return
            }

            13 -> {
                action(t)
                return
            }

            14 -> {
                action(t)
                return
            }

            15 -> {
                action(t)
                return
            }

            16 -> {
                action(t)
                return
            }

            17 -> {
                action(t)
                return
            }

            18 -> {
                action(t)
                return
            }

            19 -> {
                action(t)
                return
            }

            20 -> {
                action(t)
                return
            }

            21 -> {
                action(t)
                return
            }

            22 -> {
                action(t)
                return
            }

            23 -> {
                action(t)
                return
            }

            24 -> {
                action(t)
                return
            }

            25 -> {
                action(t)
                return
            }

            26 -> {
                action(t)
                return
            }

            27 -> {
                action(t)
                return
            }

            28 -> {
                action(t)
                return
            }

            else -> {
                action(t)
                return
            }
        }
    }

    /**
     * Calls action and checks its result against the class tied to kind, throwing
     * ClassCastException on a mismatch. Generics are erased, so kind 0 checks only that the result
     * is some SingleSource, not its item type. A null result also throws, since every target is
     * non-null, so apply never returns null despite its Any? return type. For example, the view
     * model's kind 0 lambda returns a Single, which passes the check and goes to
     * ObservableFlatMapSingle.
     */
    override fun apply(t: Any): Any? =
        when (kind) {
            0 -> {
                action(t) as SingleSource<*>
            }

            2 -> {
                action(t) as Resource<*>
            }

            3 -> {
                action(t) as SingleSource<*>
            }

            5 -> {
                action(t) as Resource<*>
            }

            6 -> {
                action(t) as SingleSource<*>
            }

            7 -> {
                action(t) as ObservableSource<*>
            }

            8 -> {
                action(t) as Resource<*>
            }

            9 -> {
                action(t) as List<*>
            }

            10 -> {
                action(t) as Completable
            }

            12 -> {
                action(t) as Message
            }

            13 -> {
                action(t) as ChapterDetailNewModel
            }

            14 -> {
                action(t) as Pagination<*>
            }

            else -> {
                // Kinds 1, 4 and 11, any kind above 14 and any negative kind fall here, and their
                // result must be a List.
                action(t) as List<*>
            }
        }

    /**
     * Every branch, including kinds 1 and 4, casts the lambda's result to Boolean, so kind has no
     * effect; a non-Boolean or null result throws instead of counting as false.
     */
    override fun test(t: Any): Boolean {
        return when (kind) {
            1 -> action(t) as Boolean
            4 -> action(t) as Boolean
            else -> action(t) as Boolean
        }
    }
}
