package com.elritix.data.database

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

class Migration11To12 : androidx.room.migration.Migration(11, 12) {
    override fun a(database: FrameworkSQLiteDatabase) {
        // Existing rows get an empty bookTag, since the column is NOT NULL.
        database.p("alter table book add column `bookTag` TEXT NOT NULL default ''")
    }
}
