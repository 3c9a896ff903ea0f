/*
 * Room database declaration that exposes the comment-like DAO.
 */
package com.elritix.data.comment.database

import androidx.room.RoomDatabase
import dao.CommentLikeDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun commentLikeDao(): CommentLikeDao
}
