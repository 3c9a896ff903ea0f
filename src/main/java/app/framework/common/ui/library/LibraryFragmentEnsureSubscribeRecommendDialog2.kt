/*
 * Shows a LibraryRecommendDialog for the received recommendation in the fragment's child fragment
 * manager, under a fixed tag. It then calls flush on systemRepository.
 */
package app.framework.common.ui.library

import app.framework.common.ui.library.dialog.LibraryRecommendDialog
import app.model.Recommend

class LibraryFragmentEnsureSubscribeRecommendDialog2(
    private val fragment: LibraryFragment,
) : Function1<Recommend, Unit> {
    override fun invoke(recommend: Recommend) {
        LibraryRecommendDialog(recommend).show(fragment.childFragmentManager, "LibraryRecommendDialog")
        fragment.mViewModel.systemRepository.flush()
    }
}
