package app.framework.common.ui.library

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.framework.common.ui.search.SearchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.launch

class LibraryClickHandler(
    private val fragment: LibraryFragment,
    private val action: Int
) : View.OnClickListener
{
    override fun onClick(v: View) {

        // action 0 resets the menu and opens search. Any other value launches the bookshelf reload
        // in lifecycleScope, which is cancelled when the fragment's
        // lifecycle is destroyed.
        when (action) {
            0 -> {
                fragment.exitEditMode()
                val searchActivity = SearchActivity.Starter
                val context: Context = fragment.requireContext()
                searchActivity.start(context)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                fragment.lifecycleScope.launch { fragment.mViewModel.requestBookshelf() }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
