/*
 * Writes 1 into the main view model's recommendDialogSubject from the library fragment.
 */
package app.framework.common.ui.library

internal fun LibraryFragment.signalRecommendDialog() {
    mainViewModel.recommendDialogSubject.value = 1
}
