/*
 * Adapts a stored handler into an RxJava Consumer, so a subscription hands each emitted value to
 * it, with actionId choosing how the handler is treated. Ids 0 to 25 all cast the handler to a
 * one-argument function and pass the value straight through. Any other id treats the handler as a
 * ProfileFragment and sends the user to the login screen.
 */
package app.framework.common.ui.payment.dialog

import app.framework.common.ui.login.LoginActivity
import app.framework.common.ui.profile.ProfileFragment
import io.reactivex.functions.Consumer

/**
 * The type handler must have depends on actionId: a (Any) -> Unit for 0 to 25 and a
 * ProfileFragment for anything else; a mismatch throws ClassCastException inside accept.
 */
class ActionConsumer(
    @JvmField val handler: Any,
    @JvmField val actionId: Int,
) : Consumer<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any) {
        when (actionId) {
            0 -> (handler as (Any) -> Unit).invoke(value)
            1 -> (handler as (Any) -> Unit).invoke(value)
            2 -> (handler as (Any) -> Unit).invoke(value)
            3 -> (handler as (Any) -> Unit).invoke(value)
            4 -> (handler as (Any) -> Unit).invoke(value)
            5 -> (handler as (Any) -> Unit).invoke(value)
            6 -> (handler as (Any) -> Unit).invoke(value)
            7 -> (handler as (Any) -> Unit).invoke(value)
            8 -> (handler as (Any) -> Unit).invoke(value)
            9 -> (handler as (Any) -> Unit).invoke(value)
            10 -> (handler as (Any) -> Unit).invoke(value)
            11 -> (handler as (Any) -> Unit).invoke(value)
            12 -> (handler as (Any) -> Unit).invoke(value)
            13 -> (handler as (Any) -> Unit).invoke(value)
            14 -> (handler as (Any) -> Unit).invoke(value)
            15 -> (handler as (Any) -> Unit).invoke(value)
            16 -> (handler as (Any) -> Unit).invoke(value)
            17 -> (handler as (Any) -> Unit).invoke(value)
            18 -> (handler as (Any) -> Unit).invoke(value)
            19 -> (handler as (Any) -> Unit).invoke(value)
            20 -> (handler as (Any) -> Unit).invoke(value)
            21 -> (handler as (Any) -> Unit).invoke(value)
            22 -> (handler as (Any) -> Unit).invoke(value)
            23 -> (handler as (Any) -> Unit).invoke(value)
            24 -> (handler as (Any) -> Unit).invoke(value)
            25 -> (handler as (Any) -> Unit).invoke(value)
            else -> {
                (handler as ProfileFragment).let {
                    // The emitted value is ignored on this path. The host activity is finished
                    // first, then LoginNavigator.start launches login from the fragment's context;
                    // both require calls throw if the fragment is detached.
                    it.requireActivity().finish()
                    LoginActivity.LoginNavigator.start(it.requireContext())
                }
            }
        }
    }
}
