package com.elritix.data.database

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.room.migration.Migration

class Migration18To19 : Migration(18, 19) {
    override fun a(database: FrameworkSQLiteDatabase) {
        // Existing rows get an empty ageClass.
        database.execSQL("ALTER table book add column `ageClass` TEXT NOT NULL default ''")

    }
}
