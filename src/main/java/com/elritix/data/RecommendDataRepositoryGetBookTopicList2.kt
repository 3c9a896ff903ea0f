/*
 * Runs a reading-progress lookup in the database store for every book of the topic list under the
 * current user id, then returns the same BookTopicList instance.
 */
package com.elritix.data

import app.model.BookTopicList

internal class RecommendDataRepositoryGetBookTopicList2(private val repository: RecommendDataRepository) :
    Function1<BookTopicList, BookTopicList> {
    override fun invoke(p1: BookTopicList): BookTopicList {
        p1
            .bookList
            .forEach { book ->
                repository.coreStore.databaseStore.getReadingProgress(repository.coreStore.userId, book.bookId)
            }
        return p1
    }
}
