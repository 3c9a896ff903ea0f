package com.elritix.data

import com.elritix.data.network.model.SimpleChapterModel
import ie.t_2
import ie.x_2
import mapper.toSimpleChapter
import model.Chapter

internal class CatalogChaptersFallback(
    private val catalog: List<SimpleChapterModel>,
    private val bookId: Int
) : (Throwable) -> x_2<out List<Chapter>> {
    override fun invoke(it: Throwable): x_2<out List<Chapter>> {
        // An empty catalog gives no fallback: the original error is passed to t_2.e rather than an
        // empty chapter list.
        return if (catalog.isNotEmpty()) {
            t_2.f(
                catalog.map { simpleChapter ->
                    simpleChapter.toSimpleChapter(bookId)
                }
            )
        } else {
            t_2.e(it)
        }
    }
}
