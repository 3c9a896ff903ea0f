/*
 * Each accepted value is dispatched by the kind fixed at construction, and target must have the
 * type that kind expects. For kinds 0 to 21, target is cast to a one-argument function and called
 * with the value. For any other kind, target is cast to the e-mail binding fragment, a success
 * toast is shown, and the host activity is finished.
 */
package app.framework.common.ui.ranking

import app.framework.common.ui.settings.email.bindemail.BindEmailOrForgotPwdFragment
import com.fingerread.app.R
import io.reactivex.functions.Consumer
import device.ToastUtil

// Kinds 0..21 pass the value on to the wrapped callback; any other kind reports a bound e-mail.
class ForwardingConsumer(@JvmField val target: Any, @JvmField val kind: Int) : Consumer<Any?> {
    /**
     * The value obj is used only by the numbered branches; the else branch ignores it.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            // Each numbered branch does the same cast, which fails with ClassCastException at
            // accept time, not at construction, if target is not a one-argument function.
            0 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            1 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            2 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            3 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            4 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            5 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            6 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            7 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            8 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            9 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            10 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            11 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            12 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            13 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            14 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            15 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            16 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            17 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            18 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            19 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            20 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            21 -> {
                (target as (Any?) -> Unit).invoke(obj)
            }
            else -> {
                // This cast throws ClassCastException when an unlisted kind such as 22 is paired
                // with a lambda target.
                val t = target as BindEmailOrForgotPwdFragment
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the value arrives.
                ToastUtil.show(t.requireContext(), t.getString(R.string.email_bind_success))
                // Finishing comes after the toast, so the fragment is still attached while
                // requireContext and getString read from it.
                t.requireActivity().finish()
            }
        }
    }
}
