package com.elritix.data.search

import com.elritix.data.search.network.model.SameAuthorBooksModel
import commonmapper.ImageMapper
import search.AuthorInfo
import search.BookDetail
import search.SameAuthorBooksResult

/**
 * Builds one author plus the book list from a single response; booksTotal and link pass through
 * unchanged.
 */
internal object SameAuthorBooksMapper :
    (SameAuthorBooksModel) -> SameAuthorBooksResult {
    override fun invoke(result: SameAuthorBooksModel): SameAuthorBooksResult {
        // Author fields come only from result.author, never from the individual books.
        val author = AuthorInfo(
            avatar = result.author.authorAvatar,
            bookId = result.author.authorName,
            createdAt = result.author.userId,
            nickName = result.author.fansNumber,
            summary = result.author.authorHomeLink
        )

        // One BookDetail per book model, in the same order; a null cover stays null and a book
        // without author gets an empty topper.
        val sameAuthorBooksBookList = result.books.map {
            BookDetail(
                id = it.id,
                forbidType = it.sectionId,
                userId = it.userId,
                bookName = it.name,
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
                originalSite = System.currentTimeMillis() / 1000,
                score = it.score,
                bookTag = it.bookTag,
                createdAt = it.createTime,
                payStyle = it.copyright,
                firstChapterId = it.isOriginal,
                ageClass = it.ageClass,
                topper = it.author?.authorHomeLink ?: "",
                topCommentId = it.totalPv,
                vipBookLabel = it.vipBookLabel,
            )
        }

        return SameAuthorBooksResult(
            author = author,
            books = sameAuthorBooksBookList,
            booksTotal = result.booksTotal,
            link = result.link,
        )
    }
}
