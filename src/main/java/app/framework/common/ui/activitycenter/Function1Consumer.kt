/*
 * Adapts a Kotlin single-argument function into an RxJava Consumer, so it can be passed wherever a
 * Consumer is expected, such as subscribe.
 */
package app.framework.common.ui.activitycenter

import io.reactivex.functions.Consumer

/**
 * Forwards every received value to [function]; [kind] tells which subscriber created it.
 */
class Function1Consumer<T : Any>(
    val kind: Int,
    val function: Function1<T, Unit>
) : Consumer<T> {
    override fun accept(p0: T) {
        // Every branch, including else, calls function with the value unchanged, so kind never
        // changes behaviour. Any int is accepted, even a negative one or one above 28.
        when (kind) {
            0 -> function(p0)
            1 -> function(p0)
            2 -> function(p0)
            3 -> function(p0)
            4 -> function(p0)
            5 -> function(p0)
            6 -> function(p0)
            7 -> function(p0)
            8 -> function(p0)
            9 -> function(p0)
            10 -> function(p0)
            11 -> function(p0)
            12 -> function(p0)
            13 -> function(p0)
            14 -> function(p0)
            15 -> function(p0)
            16 -> function(p0)
            17 -> function(p0)
            18 -> function(p0)
            19 -> function(p0)
            20 -> function(p0)
            21 -> function(p0)
            22 -> function(p0)
            23 -> function(p0)
            24 -> function(p0)
            25 -> function(p0)
            26 -> function(p0)
            27 -> function(p0)
            28 -> function(p0)
            else -> function(p0)
        }
    }

}
