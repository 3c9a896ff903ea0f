/*
 * One recommended book: its id, name and cover Image.
 */
package promotion.model

import app.model.Image

data class RecommendBook(
    val bookId: Int,
    val bookName: String,
    val bookCover: Image
)
