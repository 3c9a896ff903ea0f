/*
 * Adapts Kotlin functions to an RxJava Consumer. For kind 0 through 22 the stored object is cast
 * to a one-argument function and called with each emitted item. Any other kind treats the stored
 * object as a profile fragment and calls loginWithUUID, ignoring the item.
 */
package app.framework.common.ui.reader

import app.framework.common.ui.profile.ProfileFragment
import io.reactivex.functions.Consumer

class ReaderRxConsumer(
    private val function: Any,
    private val kind: Int
) : Consumer<Any> {
    /**
     * Only the Function1 type is checked by the cast, because the parameter type is erased, so the
     * unchecked warning is suppressed; an object that is not a profile fragment fails the cast for
     * kinds above 22.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        when (kind) {
            0 -> (function as (Any) -> Unit)(t)
            1 -> (function as (Any) -> Unit)(t)
            2 -> (function as (Any) -> Unit)(t)
            3 -> (function as (Any) -> Unit)(t)
            4 -> (function as (Any) -> Unit)(t)
            5 -> (function as (Any) -> Unit)(t)
            6 -> (function as (Any) -> Unit)(t)
            7 -> (function as (Any) -> Unit)(t)
            8 -> (function as (Any) -> Unit)(t)
            9 -> (function as (Any) -> Unit)(t)
            10 -> (function as (Any) -> Unit)(t)
            11 -> (function as (Any) -> Unit)(t)
            12 -> (function as (Any) -> Unit)(t)
            13 -> (function as (Any) -> Unit)(t)
            14 -> (function as (Any) -> Unit)(t)
            15 -> (function as (Any) -> Unit)(t)
            16 -> (function as (Any) -> Unit)(t)
            17 -> (function as (Any) -> Unit)(t)
            18 -> (function as (Any) -> Unit)(t)
            19 -> (function as (Any) -> Unit)(t)
            20 -> (function as (Any) -> Unit)(t)
            21 -> (function as (Any) -> Unit)(t)
            22 -> (function as (Any) -> Unit)(t)
            else -> (function as ProfileFragment).loginWithUUID()
        }
    }
}
