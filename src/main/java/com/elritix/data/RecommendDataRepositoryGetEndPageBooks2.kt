/*
 * Copies an end-page book model into the domain EndPageBook, with the cover going through
 * ImageMapper.toCoverInfo and chapter entries becoming EndPageChapterContent.
 */
package com.elritix.data

import app.model.EndPageBook
import app.model.EndPageChapterContent
import com.elritix.data.network.model.EndPageBookModel
import commonmapper.ImageMapper

/**
 * Copies the fields into the domain book, chapter by chapter. A missing cover stays null.
 */
internal object RecommendDataRepositoryGetEndPageBooks2 : Function1<EndPageBookModel, EndPageBook> {
    /**
     * Every scalar field, including totalRows, posId, score and totalPv, passes through unchanged;
     * no defaults are filled in.
     */
    override fun invoke(it: EndPageBookModel): EndPageBook {
        return EndPageBook(
            bookId = it.bookId,
            wordCount = it.wordCount,
            label = it.label,
            status = it.status,
            subclassId = it.subclassId,
            authorName = it.authorName,
            shortIntro = it.shortIntro,
            sectionId = it.sectionId,
            lastChapterId = it.lastChapterId,
            lastChapterTitle = it.lastChapterTitle,
            name = it.name,
            bookAddonIcon = it.bookAddonIcon,
            intro = it.intro,
            subclassName = it.subclassName,
            readNumber = it.readNumber,
            cover = it.cover?.let { ImageMapper.toCoverInfo(it) },
            totalRows = it.totalRows,
            posId = it.posId,
            continueChapterId = it.continueChapterId,
            badgeText = it.badgeText,
            recommendText = it.recommendText,
            chapters = it.chapters.map {
                // chapterId is renamed to id, and content is taken as it stands, so any rewriting
                // done by RecommendDataRepositoryGetEndPageBooks1 shows up here only if that step
                // ran first. Chapter order is kept.
                EndPageChapterContent(
                    id = it.chapterId,
                    title = it.title,
                    content = it.content
                )
            },
            score = it.score,
            totalPv = it.totalPv
        )
    }
}
