package local

import android.content.Context
import androidx.room.Room
import com.elritix.data.search.database.AppDataBase

/**
 * Opens the search database, its own file beside the app's main one, on first use.
 */
class DatabaseHolder(context: Context) {
    val appDataBase: AppDataBase by lazy {
        Room.databaseBuilder(context, AppDataBase::class.java, "${context.packageName}.search.db")
            .fallbackToDestructiveMigration()
            .build()
    }
}
