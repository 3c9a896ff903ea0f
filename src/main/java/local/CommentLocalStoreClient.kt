package local

import android.content.Context
import androidx.room.Room
import com.elritix.data.comment.database.AppDatabase

/**
 * Opens the comment database, its own file beside the app's main one.
 */
class CommentLocalStoreClient(context: Context) {
    val database: AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "${context.packageName}.comment.db")
            .fallbackToDestructiveMigration()
            .build()
}
