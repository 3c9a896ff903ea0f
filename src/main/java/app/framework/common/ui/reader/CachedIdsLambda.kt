/*
 * Replaces the catalog adapter's set of read chapter IDs with the given IDs and redraws every row.
 */
package app.framework.common.ui.reader

import kotlin.Unit

class CachedIdsLambda(private val fragment: ReaderFragment) : (Set<String>) -> Unit {
    override fun invoke(ids: Set<String>) {
        fragment.mAdapter.readChapterIds.run {
            clear()
            addAll(ids)
        }
        fragment.mAdapter.notifyDataSetChanged()
    }
}
