/*
 * Hands out a new LibraryViewModel.Factory per call, typed as the generic
 * ViewModelProvider.Factory.
 */
package app.framework.common.ui.library

import androidx.lifecycle.ViewModelProvider

internal object LibraryViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = LibraryViewModel.Factory()
}
