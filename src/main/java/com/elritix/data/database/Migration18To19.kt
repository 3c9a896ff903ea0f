package com.elritix.data.database

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import h1.a_2

class Migration18To19 : a_2(18, 19) {
    override fun a(database: FrameworkSQLiteDatabase) {
        // Existing rows get an empty ageClass.
        database.execSQL("ALTER table book add column `ageClass` TEXT NOT NULL default ''")

    }
}
