/*
 * Stores the auto-subscribe switch on the fragment and emits it through the view model's subject.
 */
package app.framework.common.ui.reader

internal class FlagToggleListener(private val fragment: ReaderFragment) : (Boolean) -> Unit {

    override fun invoke(isChecked: Boolean) {
        fragment.autoSubscribe = isChecked
        fragment.viewModel.autoSubscribeSubject.onNext(isChecked)
    }
}
