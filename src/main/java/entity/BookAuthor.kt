package entity

import androidx.room.ColumnInfo

/**
 * A book's cover pair, stored in the book row as the vert and horz columns.
 */
data class BookAuthor(
    @ColumnInfo(name = "vert") val vertical: String? = null,
    @ColumnInfo(name = "horz") val horizontal: String? = null
)
