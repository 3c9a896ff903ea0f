/*
 * Converts a topic list response into BookTopicList: the optional selection becomes the header
 * topic, and every book entry is copied field by field into a TopicBook.
 */
package com.elritix.data

import app.mapper.toBookTopic
import app.model.BookTopicList
import app.model.TopicBook
import com.elritix.data.network.model.BookTopicListModel
import commonmapper.ImageMapper

internal object RecommendDataRepositoryGetBookTopicList1 :
    Function1<BookTopicListModel, BookTopicList> {
    override fun invoke(it: BookTopicListModel): BookTopicList {
        // bookTopic is null when the response has no bookSelection; otherwise the selection goes
        // through toBookTopic.
        return BookTopicList(
            bookTopic = it.bookSelection?.let { it.toBookTopic() },
            bookList = it.bookList.map {
                // Inside this lambda "it" is the book entry. The cover is converted by
                // ImageMapper.toCoverInfo only when present, so a missing cover stays null, and
                // book order is kept.
                TopicBook(
                    id = it.id,
                    topicId = it.topicId,
                    bookId = it.bookId,
                    topicBookName = it.topicBookName,
                    classId = it.classId,
                    intro = it.intro,
                    shortIntro = it.shortIntro,
                    sequence = it.sequence,
                    label = it.label,
                    name = it.name,
                    className = it.className,
                    bookSubclass = it.bookSubclass,
                    status = it.status,
                    wordCount = it.wordCount,
                    cover = it.cover?.let { ImageMapper.toCoverInfo(it) },
                    voteNumber = it.voteNumber,
                    readNumber = it.readNumber,
                    userNum = it.userNum
                )
            }
        )
    }
}
