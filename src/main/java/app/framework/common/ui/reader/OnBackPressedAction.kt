/*
 * Finishes the hosting activity, and does nothing when the fragment has no activity.
 */
package app.framework.common.ui.reader

internal class OnBackPressedAction(private val fragment: ReaderFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
