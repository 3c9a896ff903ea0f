/*
 * Routes each RxJava value by type: 0 or 1 calls target as a function with the value, and any
 * other type dismisses the target ProfileFragment's mUploadDialog.
 */
package app.framework.common.ui.profile

class DispatchConsumer(private val target: Any, private val type: Int) : io.reactivex.functions.Consumer<Any> {
    override fun accept(it: Any) {
        when (type) {
            0 -> (target as ((Any) -> Unit)).invoke(it)
            1 -> (target as ((Any) -> Unit)).invoke(it)
            else -> {
                (target as ProfileFragment).mUploadDialog.dismiss()
            }
        }
    }
}
