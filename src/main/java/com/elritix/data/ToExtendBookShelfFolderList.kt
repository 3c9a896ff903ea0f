package com.elritix.data

import app.model.ExtendBookShelfFolder
import entity.BookWithDetailEntity

internal object ToExtendBookShelfFolderList :
    (List<BookWithDetailEntity>) -> List<ExtendBookShelfFolder> {
    override fun invoke(entity: List<BookWithDetailEntity>): List<ExtendBookShelfFolder> {
        return entity.map {
            it.book.run {
                // Each row becomes a folder keyed by tId, named by folderName; books is always
                // empty here.
                ExtendBookShelfFolder(
                    tId = tId,
                    folderName = folderName,
                    order = order,
                    top = top,
                    createTime = createTime,
                    books = emptyList()
                )
            }

        }
    }
}
