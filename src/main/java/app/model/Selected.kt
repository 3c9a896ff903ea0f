/*
 * Immutable item that mixes book fields, ad fields, cover size and counters. bookId is a String
 * here, and bookCover is the only nullable field.
 */
package app.model

data class Selected(
    val type: String,
    val bookId: String,
    val desc: String,
    val title: String,
    val sectionType: Int,
    val cover: String,
    val width: Int,
    val height: Int,
    val subclassName: String,
    val adType: String,
    val adLink: String,
    val readNum: Int,
    val like: Int,
    val bookCover: Image?
)
