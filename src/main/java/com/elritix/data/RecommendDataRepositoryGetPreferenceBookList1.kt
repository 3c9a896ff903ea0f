package com.elritix.data

import app.mapper.ModelMapper
import model.BookCover
import model.FreeBook
import model.PreferenceBookList
import com.elritix.data.network.model.PreferenceBookListModel

/**
 * bookList and activityList go through ModelMapper, while free books are built here. The page
 * fields and currentClassList pass through unchanged.
 */
internal object RecommendDataRepositoryGetPreferenceBookList1 :
    Function1<PreferenceBookListModel, PreferenceBookList> {
    override fun invoke(it: PreferenceBookListModel): PreferenceBookList {
        return PreferenceBookList(
            bookList = it.bookList.map { ModelMapper.toBook(it) },
            freeBookList = it.freeBookList.map {
                // A free book keeps only the vertical cover image, and stays without a cover when
                // bookCover is null.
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
            activityList = it.activityList.map { ModelMapper.toActAll(it) },
            likeBookPage = it.likeBookPage,
            otherBookPage = it.otherBookPage,
            currentClassList = it.currentClassList
        )
    }
}
