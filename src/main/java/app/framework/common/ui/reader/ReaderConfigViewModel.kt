/*
 * ViewModel for reader settings that only holds the system local data source, exposed as an
 * AnalyticsTracker. Its Factory builds it from RepositoryProvider.getRankRepository().
 */
package app.framework.common.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.framework.common.injection.RepositoryProvider
import app.service.AnalyticsTracker
import com.elritix.data.SystemLocalDataSource

class ReaderConfigViewModel(
    systemRepository: SystemLocalDataSource
) : ViewModel() {

    val systemRepository: AnalyticsTracker = systemRepository

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only ReaderConfigViewModel or one of its supertypes is accepted. Any other requested
            // class gets a ClassCastException instead of a mismatched instance.
            if (modelClass.isAssignableFrom(ReaderConfigViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ReaderConfigViewModel(RepositoryProvider.getRankRepository()) as T
            }
            throw ClassCastException("not a ReaderConfigViewModel class")
        }
    }

}
