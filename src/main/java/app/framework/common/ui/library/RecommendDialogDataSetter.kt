package app.framework.common.ui.library

import app.model.Recommend

/**
 * Stores the latest Recommend so the dialog emitter can read it later.
 */
private class RecommendDialogDataSetter(
    private val viewModel: LibraryViewModel
) : (Recommend) -> Unit {
    override fun invoke(recommend: Recommend) {
        viewModel.recommendDialogData = recommend
    }
}
