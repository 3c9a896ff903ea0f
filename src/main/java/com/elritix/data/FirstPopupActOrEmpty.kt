/*
 * Gives a Maybe that emits just the first popup act of a list, or completes empty if the list is
 * empty.
 */
package com.elritix.data

import app.model.PopupAct
import io.reactivex.Maybe
import io.reactivex.MaybeSource

internal object FirstPopupActOrEmpty : (List<PopupAct>) -> MaybeSource<out PopupAct> {
    override fun invoke(it: List<PopupAct>): MaybeSource<out PopupAct> {
        return if (it.isEmpty()) Maybe.empty() else Maybe.just(it.first())
    }
}
