/*
 * Turns a fetched catalog into Chapter objects. Each simple chapter is converted with the
 * constructor's bookId, so every resulting chapter carries that book id, and the catalog's order
 * is kept.
 */
package com.elritix.data

import com.elritix.data.network.model.SimpleBookCatalogModel
import app.mapper.toSimpleChapter
import app.model.Chapter

internal class CatalogChaptersMapper(
    private val bookId: Int
) : (SimpleBookCatalogModel) -> List<Chapter> {
    override fun invoke(it: SimpleBookCatalogModel): List<Chapter> {
        return it.data.map { simpleChapter ->
            simpleChapter.toSimpleChapter(bookId)
        }
    }
}
