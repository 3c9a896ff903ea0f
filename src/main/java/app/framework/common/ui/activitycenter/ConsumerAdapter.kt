/*
 * Lets a Kotlin lambda stand where RxJava wants a Consumer; the view model builds one with kind 0
 * to copy each loaded result into its subject.
 */
package app.framework.common.ui.activitycenter

import io.reactivex.functions.Consumer

/**
 * Adapts a Kotlin lambda to Consumer. kind is stored but does not change what accept does.
 */
class ConsumerAdapter(
    @JvmField val kind: Int,
    @JvmField val action: Function1<Any?, Any?>,
) : Consumer<Any?>
{
    /**
     * Passes t straight to action and drops what action returns; anything action throws propagates
     * out of accept unchanged, and inside a doOnEach chain RxJava turns it into an error for the
     * stream.
     */
    override fun accept(t: Any?) {
        // Every branch ends with return, so action runs exactly once per accept whichever kind is
        // set.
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
                // Any kind outside 0 to 28, such as -1 or 99, lands here and is handled exactly
                // like the numbered cases, so no value of kind makes accept throw by itself.
                action(t)
                return
            }
        }
    }
}
