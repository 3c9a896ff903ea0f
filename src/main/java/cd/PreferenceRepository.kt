/*
 * Contract for caching preference items and fetching a section's reading preferences as a Single.
 */
package cd

import dd.PreferItem
import dd.ReadingPreferResponse
import io.reactivex.Single

interface PreferenceRepository {
    fun cachePrefersList(list: MutableList<PreferItem>)

    fun getUserReadingPrefers(sectionId: Int): Single<ReadingPreferResponse>
}
