package com.elritix.data.database

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

class Migration10To11 : androidx.room.migration.Migration(10, 11) {
    override fun a(database: FrameworkSQLiteDatabase) {
        // Existing rows get score 0, since the column is NOT NULL.
        database.p("alter table book add column `score` FLOAT NOT NULL default '0'")
    }
}
