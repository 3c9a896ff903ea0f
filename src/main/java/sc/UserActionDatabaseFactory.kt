package sc

import android.content.Context
import androidx.room.Room
import com.elritix.data.useraction.database.AppDatabase

/**
 * Opens the user-action database, its own file beside the app's main one.
 */
class UserActionDatabaseFactory(context: Context) {
    val database: AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "${context.packageName}.user_action.db")
            .fallbackToDestructiveMigration()
            .build()
}
