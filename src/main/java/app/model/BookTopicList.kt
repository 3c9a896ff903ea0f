/*
 * Pairs a nullable book topic with its list of topic books.
 */
package app.model

data class BookTopicList(
    val bookTopic: BookTopic?,
    val bookList: List<TopicBook>
)
