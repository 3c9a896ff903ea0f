package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * A row of the search database's search_history table: the keyword and the book it led to.
 */
@Entity(tableName = "search_history", indices = [Index(value = ["book_id"], unique = true)])
data class SearchHistory(
    val keyword: String,
    @ColumnInfo(name = "book_id") val bookId: Int,
    val name: String = "",
    @ColumnInfo(name = "sub_class_name") val subClassName: String = "",
    val cover: String = "",
    @PrimaryKey(autoGenerate = true) val id: Int? = null
)
