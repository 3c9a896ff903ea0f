package com.elritix.data

import app.model.ExtendBookShelfFolder
import entity.BookWithDetailEntity

internal object ToExtendBookShelfFolderList :
    (List<BookWithDetailEntity>) -> List<ExtendBookShelfFolder> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelfFolder> {
        return entity.map {
            it.bookShelf.run {
                // Each row becomes a folder keyed by tId, with folderName as bookName;
                // bookShelfList is always empty here.
                ExtendBookShelfFolder(
                    bookId = tId,
                    bookName = folderName,
                    order = order,
                    top = top,
                    createTime = createTime,
                    bookShelfList = emptyList()
                )
            }

        }
    }
}
