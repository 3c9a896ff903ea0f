/*
 * Pushes every act that reaches it onto the view model's popupActs subject, ending
 * addActsObserver's chain.
 */
package app.framework.common.ui.discover

import app.model.PopupAct

internal class PopupActViewModelAddActsObserverDisposable3(private val viewModel: PopupActViewModel) :
    (PopupAct) -> Unit {
    override fun invoke(act: PopupAct) {
        viewModel.popupActs.onNext(act)
        return
    }
}
