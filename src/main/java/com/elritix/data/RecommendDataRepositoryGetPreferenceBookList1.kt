/*
 * Converts a preference book list response into its domain form: the main list goes through
 * toBook, acts through toActAll, and likeBookPage, otherBookPage and currentClass are copied as
 * is.
 */
package com.elritix.data

import app.mapper.toActAll
import app.mapper.toBook
import app.model.BookCover
import app.model.FreeBook
import app.model.PreferenceBookList
import com.elritix.data.network.model.PreferenceBookListModel

internal object RecommendDataRepositoryGetPreferenceBookList1 :
    Function1<PreferenceBookListModel, PreferenceBookList> {
    override fun invoke(it: PreferenceBookListModel): PreferenceBookList {
        return PreferenceBookList(
            list = it.list.map { it.toBook() },
            freeList = it.freeList.map {
                // A free book's cover keeps only the vertical image inside BookCover and stays
                // null when the model has none; all other fields are copied unchanged.
                FreeBook(
                    bookCover = it.bookCover?.let { BookCover(it.vert) },
                    bookId = it.bookId,
                    bookName = it.bookName,
                    bookScore = it.bookScore,
                    bookUpdate = it.bookUpdate,
                    className = it.className,
                    limitEndTime = it.limitEndTime,
                    sectionId = it.sectionId,
                    subclassId = it.subclassId,
                    updateTime = it.updateTime
                )
            },
            acts = it.acts.map { it.toActAll() },
            likeBookPage = it.likeBookPage,
            otherBookPage = it.otherBookPage,
            currentClass = it.currentClass
        )
    }
}
