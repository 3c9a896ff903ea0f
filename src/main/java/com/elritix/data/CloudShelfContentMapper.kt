/*
 * Converts network shelf models into app CloudShelf values, one for each input and in the same
 * order, as a function object that can be passed wherever a list mapper is expected.
 */
package com.elritix.data

import com.elritix.data.network.model.CloudShelfModel
import commonmapper.toImage
import app.model.CloudShelf

internal object CloudShelfContentMapper : (List<CloudShelfModel>) -> List<CloudShelf> {

    override fun invoke(shelves: List<CloudShelfModel>): List<CloudShelf> {
        val result = mutableListOf<CloudShelf>()
        for (book in shelves) {
            // isGive becomes true only when it equals 1, and a null cover stays null instead of
            // going through toImage.
            val cs = CloudShelf(
                book.bookId,
                book.favTime,
                book.bookName,
                book.bookUpdate,
                book.lastChapterId,
                book.lastChapterTitle,
                if (book.cover != null) book.cover.toImage() else null,
                book.isGive == 1,
                book.status
            )
            result.add(cs)
        }
        return result
    }
}
