/*
 * Reads the list stored under the "data" key of a response map and turns each grade-book model
 * into a ShelfGradeBook.
 */
package com.elritix.data

import app.model.ShelfGradeBook
import com.elritix.data.network.model.ShelfGradeBookModel
import commonmapper.toImage

internal object ToShelfGradeBookList :
    (Map<String, List<ShelfGradeBookModel>>) -> List<ShelfGradeBook>? {
    override fun invoke(it: Map<String, List<ShelfGradeBookModel>>): List<ShelfGradeBook>? {
        // A missing "data" key yields null, not an empty list. The cover goes through toImage
        // without a null check, and the other fields are copied as they are.
        return it["data"]?.map { b: ShelfGradeBookModel ->
            ShelfGradeBook(
                bookId = b.bookId,
                bookName = b.bookName,
                sectionId = b.sectionId,
                bookCover = b.bookCover.toImage(),
                badgeText = b.badgeText,
                badgeColor = b.badgeColor,
                groupId = b.groupId
            )
        }
    }
}
