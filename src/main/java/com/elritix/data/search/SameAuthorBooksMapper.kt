/*
 * Builds a SameAuthorBooks result from a SameAuthorBooksModel. It copies the author fields into an
 * Author and turns each book model into a Book. The total and the link are carried over unchanged,
 * and the object holds no state between calls.
 */
package com.elritix.data.search

import com.elritix.data.search.network.model.SameAuthorBooksModel
import commonmapper.ImageMapper
import app.model.Author
import app.model.Book
import app.model.SameAuthorBooks

internal object SameAuthorBooksMapper :
    (SameAuthorBooksModel) -> SameAuthorBooks {
    override fun invoke(result: SameAuthorBooksModel): SameAuthorBooks {
        // The author fields come straight from result.author with no defaults applied.
        val author = Author(
            authorAvatar = result.author.authorAvatar,
            authorName = result.author.authorName,
            userId = result.author.userId,
            fansNumber = result.author.fansNumber,
            authorHomeLink = result.author.authorHomeLink
        )

        // One Book per book model, in the same order; a null cover stays null and a book
        // without author gets an empty topper.
        val sameAuthorBooksBookList = result.books.map {
            // latestChapterUpdate is the mapping time in whole seconds, not a value from the
            // model; for example, 12_345 ms since the epoch divides down to 12. bookUpdateState,
            // bookVip, isVipPreempt and the rank and data ids are fixed to false, 0 or null for
            // every book, whatever the model holds.
            Book(
                id = it.id,
                sectionId = it.sectionId,
                userId = it.userId,
                name = it.name,
                authorName = it.authorName,
                label = it.label,
                intro = it.intro,
                shortIntro = it.shortIntro,
                tags = it.tags,
                updateTime = it.updateTime,
                chapterCount = it.chapterCount,
                lastChapterId = it.lastChapterId,
                lastChapterTitle = it.lastChapterTitle,
                wordCount = it.wordCount,
                status = it.status,
                className = it.className,
                subclassName = it.subclassName,
                wholeSubscribe = it.wholeSubscribe,
                voteNumber = it.voteNumber,
                readNumber = it.readNumber,
                badgeText = it.badgeText,
                evaluation = it.evaluation,
                cover = it.cover?.let { image -> ImageMapper.toImage(image) },
                latestChapterUpdate = System.currentTimeMillis() / 1000,
                bookUpdateState = false,
                score = it.score,
                bookTag = it.bookTag,
                createTime = it.createTime,
                copyright = it.copyright,
                isOriginal = it.isOriginal,
                ageClass = it.ageClass,
                authorHomeLink = it.author?.authorHomeLink ?: "",
                totalPv = it.totalPv,
                vipBookLabel = it.vipBookLabel,
                bookVip = 0,
                isVipPreempt = 0,
                rankGroupId = null,
                rankType = null,
                dataId = null,
            )
        }

        // booksTotal comes from result.total rather than from books.size, so this code does not
        // tie it to the length of the mapped list; appLink is result.link as is.
        return SameAuthorBooks(
            author = author,
            books = sameAuthorBooksBookList,
            booksTotal = result.total,
            appLink = result.link,
        )
    }
}
