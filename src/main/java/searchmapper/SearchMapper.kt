/*
 * Converts search network models into the search screens' models. toSearchBook copies one book and
 * renames bookId to id. toSearchFilter rebuilds each of the four filter lists one element at a
 * time. Both are @JvmStatic so Java can call them without INSTANCE.
 */
package searchmapper

import com.elritix.data.search.network.model.SearchBookModel
import com.elritix.data.search.network.model.SearchFilterModel
import commonmapper.toImage
import search.IsVipBook
import search.SearchBook
import search.SearchFilter
import search.SortItem
import search.StatusItem
import search.TagItem

/**
 * Maps the search service's models to the search screens' models, field for field.
 */
object SearchMapper {
    /**
     * Only cover is converted: a null cover stays null, and any other cover goes through toImage.
     * Every other field passes through unchanged.
     */
    @JvmStatic
    fun toSearchBook(model: SearchBookModel): SearchBook = SearchBook(
        id = model.bookId,
        sectionId = model.sectionId,
        name = model.name,
        authorName = model.authorName,
        label = model.label,
        tags = model.tags,
        intro = model.intro,
        bookTag = model.bookTag,
        wordCount = model.wordCount,
        status = model.status,
        className = model.className,
        subclassName = model.subclassName,
        cover = model.cover?.toImage(),
        bookScore = model.bookScore,
        totalPv = model.totalPv,
        vipBookLabel = model.vipBookLabel
    )

    /**
     * Each list keeps the server's length and order, so an empty list in the model gives an empty
     * list here.
     */
    @JvmStatic
    fun toSearchFilter(model: SearchFilterModel): SearchFilter = SearchFilter(
        tags = model.tags.map { TagItem(it.tagName, it.bookNum) },
        status = model.status.map { StatusItem(it.statusId, it.statusName) },
        sort = model.sort.map { SortItem(it.id, it.code, it.name) },
        isVipBook = model.isVipBook.map { IsVipBook(it.vipBook, it.valueName) }
    )
}
