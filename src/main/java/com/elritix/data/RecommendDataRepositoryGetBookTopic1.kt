/*
 * Maps a list of topic models to BookTopic items with toBookTopic, one to one and in the same
 * order.
 */
package com.elritix.data

import app.mapper.toBookTopic
import app.model.BookTopic
import com.elritix.data.network.model.BookTopicModel

internal object RecommendDataRepositoryGetBookTopic1 :
    Function1<List<BookTopicModel>, List<BookTopic>> {
    override fun invoke(p1: List<BookTopicModel>): List<BookTopic> {
        return p1.map { it.toBookTopic() }
    }
}
