package app.framework.common.ui.library

import app.model.Recommend as Recommend2

/**
 * Forwards each Recommend2 unchanged to recommendListSubject.
 */
private class RecommendListEmitter(
    private val viewModel: LibraryViewModel
) : (Recommend2) -> Unit {
    override fun invoke(recommend: Recommend2) {
        viewModel.recommendListSubject.onNext(recommend)
    }
}
