/*
 * Declares page handling by index: setting a listener, looking up, loading and removing single
 * pages, or clearing all.
 */
package app.reader

import app.page.PageListener
import io.reactivex.internal.operators.flowable.FlowableFlatMapMaybe

interface PageLoader {

    fun setListener(listener: PageListener)

    fun pageAt(page: Int): PageListener?

    fun loadPage(page: Int): FlowableFlatMapMaybe<*, *>

    fun removePage(page: Int)

    fun clearAll()
}
