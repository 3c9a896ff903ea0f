package com.elritix.data.database

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.room.migration.Migration

class Migration8To9 : Migration(8, 9) {

    override fun a(database: FrameworkSQLiteDatabase) {
        // Existing library rows get isGive 0.
        database.execSQL("alter table library add column `isGive` INTEGER NOT NULL default 0")
    }
}
