package com.elritix.data

import app.model.EndPageBook
import app.model.EndPageChapterContent
import com.elritix.data.network.model.EndPageBookModel
import commonmapper.ImageMapper

/**
 * Renames fields into the domain book: subclassId becomes classId, subclassName becomes className,
 * authorName becomes author, and chapters become list. A missing cover stays null.
 */
internal object RecommendDataRepositoryGetEndPageBooks2 : Function1<EndPageBookModel, EndPageBook> {
    override fun invoke(it: EndPageBookModel): EndPageBook {
        return EndPageBook(
            bookId = it.bookId,
            wordCount = it.wordCount,
            label = it.label,
            status = it.status,
            classId = it.subclassId,
            author = it.authorName,
            shortIntro = it.shortIntro,
            sectionId = it.sectionId,
            lastChapterId = it.lastChapterId,
            lastChapterTitle = it.lastChapterTitle,
            bookName = it.name,
            bookAddonIcon = it.bookAddonIcon,
            intro = it.intro,
            className = it.subclassName,
            readingNumber = it.readNumber,
            cover = it.cover?.let { ImageMapper.toCoverInfo(it) },
            totalRows = it.totalRows,
            posId = it.posId,
            continueChapterId = it.continueChapterId,
            badgeText = it.badgeText,
            recommendText = it.recommendText,
            list = it.chapters.map {
                // Content is copied exactly as the model holds it. Any decoding has to run before
                // this mapping.
                EndPageChapterContent(
                    chapterId = it.chapterId,
                    title = it.title,
                    content = it.content
                )
            },
            score = it.score,
            totalPv = it.totalPv
        )
    }
}
