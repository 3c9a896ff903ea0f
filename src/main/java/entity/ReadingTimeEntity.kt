package entity

import androidx.room.Entity

/**
 * Reading time of one user on one day (time is the day's start in epoch seconds): the day's total
 * and the part of it not reported to the server yet.
 */
@Entity(tableName = "reading_time", primaryKeys = ["userId", "time"])
data class ReadingTimeEntity(
    val time: Int,
    val userId: Int,
    val totalReadTime: Int,
    val dailyReadTime: Int
)
