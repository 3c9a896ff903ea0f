/*
 * Adds totalPv to book as non-null text, so existing rows hold the string '0' rather than a
 * number.
 */
package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration24To25 : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table book add column `totalPv` TEXT NOT NULL default '0'")
    }
}
