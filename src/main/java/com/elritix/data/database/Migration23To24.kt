/*
 * Adds a non-null integer user_identity column to user; rows already stored get 2.
 */
package com.elritix.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class Migration23To24 : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER table user add column `user_identity` INTEGER NOT NULL DEFAULT 2")
    }
}
