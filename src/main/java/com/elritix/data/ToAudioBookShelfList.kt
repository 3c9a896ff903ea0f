/*
 * Turns a pulled bookshelf response into a list of audio bookshelf items, one per entry in its
 * data list, in the same order.
 */
package com.elritix.data

import app.model.AudioBookShelf
import com.elritix.data.network.model.BookShelfPullDataModel
import commonmapper.toImage

internal object ToAudioBookShelfList : (BookShelfPullDataModel) -> List<AudioBookShelf> {
    override fun invoke(it: BookShelfPullDataModel): List<AudioBookShelf> {
        // Fields are copied one to one. The cover is converted with toImage only when present, so
        // a null cover stays null. An empty data list gives an empty result.
        return it.data.map { b ->
            AudioBookShelf(
                badgeColor = b.badgeColor,
                badgeText = b.badgeText,
                bookChapters = b.bookChapters,
                cover = b.cover?.toImage(),
                bookScore = b.bookScore,
                bookStatus = b.bookStatus,
                bookUpdate = b.bookUpdate,
                isGive = b.isGive,
                lastChapterId = b.lastChapterId,
                lastChapterTitle = b.lastChapterTitle,
                bookName = b.bookName,
                order = b.order,
                orderFile = b.orderFile,
                sectionId = b.sectionId,
                tId = b.tId,
                top = b.top,
                totalPv = b.totalPv,
                lastChapterCode = b.lastChapterCode,
                readChapterCode = b.readChapterCode,
                className = b.className,
                subclassName = b.subclassName
            )
        }
    }
}
