/*
 * Opens the reader at the chapter tapped in the fragment's catalog list, then reports the list
 * click to Sensors Data auto-tracking.
 */
package app.framework.common.ui.bookdetail.index

import android.view.View
import android.widget.AdapterView
import app.framework.common.ui.reader.ReaderActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class BookIndexClickListener(
    private val fragment: BookIndexFragment
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.run {
            val chapter = adapter.items[position]
            // A book id that is not a whole number, such as an empty string, becomes 0; "42"
            // becomes 42.
            val parsedBookId = fragment.bookId.toIntOrNull() ?: 0
            ReaderActivity.start(
                requireContext(),
                parsedBookId,
                chapter.id,
                "catalog"
            )
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
