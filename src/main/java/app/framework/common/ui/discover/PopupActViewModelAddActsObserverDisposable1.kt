/*
 * Lets flatMapIterable emit each act of a list on its own, in list order.
 */
package app.framework.common.ui.discover

import app.model.PopupAct

internal object PopupActViewModelAddActsObserverDisposable1 : (List<PopupAct>) -> Iterable<PopupAct> {
    override fun invoke(acts: List<PopupAct>): Iterable<PopupAct> {
        return acts
    }
}
