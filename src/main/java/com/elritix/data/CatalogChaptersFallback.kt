package com.elritix.data

import com.elritix.data.network.model.SimpleChapterModel
import io.reactivex.Single
import io.reactivex.SingleSource
import app.mapper.toSimpleChapter
import app.model.Chapter

internal class CatalogChaptersFallback(
    private val catalog: List<SimpleChapterModel>,
    private val bookId: Int
) : (Throwable) -> SingleSource<out List<Chapter>> {
    override fun invoke(it: Throwable): SingleSource<out List<Chapter>> {
        // An empty catalog gives no fallback: the original error is passed to Single.e rather than an
        // empty chapter list.
        return if (catalog.isNotEmpty()) {
            Single.just(
                catalog.map { simpleChapter ->
                    simpleChapter.toSimpleChapter(bookId)
                }
            )
        } else {
            Single.error(it)
        }
    }
}
