/*
 * Usable as an Rx consumer; each call publishes at once, so subscribers of recommendListSubject
 * receive every value in order.
 */
package app.framework.common.ui.library

import app.model.Recommend

/**
 * Forwards each Recommend unchanged to recommendListSubject.
 */
private class RecommendListEmitter(
    private val viewModel: LibraryViewModel
) : (Recommend) -> Unit {
    override fun invoke(recommend: Recommend) {
        viewModel.recommendListSubject.onNext(recommend)
    }
}
