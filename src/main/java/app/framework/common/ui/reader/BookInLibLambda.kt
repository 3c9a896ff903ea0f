/*
 * Reacts to a library-membership flag: when the book is not yet in the library and the fragment's
 * addToLibrary flag is set, it adds the book to the bookshelf and logs an analytics event.
 */
package app.framework.common.ui.reader

import group.deny.app.analytics.AnalyticsTracker
import kotlin.Unit

class BookInLibLambda(private val fragment: ReaderFragment) : (Boolean) -> Unit {
    override fun invoke(inLibrary: Boolean) {
        if (!inLibrary) {
            if (fragment.addToLibrary.value) {
                fragment.viewModel.addToBookshelf()
                AnalyticsTracker.trackAddToLibrary(
                    fragment.bookId.toString(),
                    fragment.viewModel.getBookInfo()?.status?.toString() ?: "0",
                    false,
                    "6"
                )
            }
        }
    }
}
