package app.framework.common.ui.library

import app.model.Recommend as Recommend2

/**
 * Stores the latest Recommend2 so the dialog emitter can read it later.
 */
private class RecommendDialogDataSetter(
    private val viewModel: LibraryViewModel
) : (Recommend2) -> Unit {
    override fun invoke(recommend: Recommend2) {
        viewModel.recommendDialogData = recommend
    }
}
