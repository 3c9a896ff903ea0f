/*
 * Builds the app's Room database at construction and keeps it in a read-only property, so each
 * holder owns exactly one open database. The builder registers a chain of single-step schema
 * migrations and a destructive fallback for any starting version that chain cannot reach.
 */
package com.elritix.data.database

import android.content.Context
import androidx.room.Room

class AppDatabaseHolder(context: Context) {
    /**
     * The file name comes from the package name: a package "com.example.app" gives
     * "com.example.app.db".
     */
    val database: AppDatabase =
        Room.databaseBuilder(
            context,
            AppDatabase::class.java, "${context.packageName}.db"
        ).apply {
            // Each call registers one single-version step from 5 up to 32. Dropping one breaks the
            // chain for databases at or below that version.
            addMigrations(Migration5To6())
            addMigrations(Migration6To7())
            addMigrations(Migration7To8())
            addMigrations(Migration8To9())
            addMigrations(Migration9To10())
            addMigrations(Migration10To11())
            addMigrations(Migration11To12())
            addMigrations(Migration12To13())
            addMigrations(Migration13To14())
            addMigrations(Migration14To15())
            addMigrations(Migration15To16())
            addMigrations(Migration16To17())
            addMigrations(Migration17To18())
            addMigrations(Migration18To19())
            addMigrations(Migration19To20())
            addMigrations(Migration20To21())
            addMigrations(Migration21To22())
            addMigrations(Migration22To23())
            addMigrations(Migration23To24())
            addMigrations(Migration24To25())
            addMigrations(Migration25To26())
            addMigrations(Migration26To27())
            addMigrations(Migration27To28())
            addMigrations(Migration28To29())
            addMigrations(Migration29To30())
            addMigrations(Migration30To31())
            addMigrations(Migration31To32())
            // When no registered path reaches the current schema, for example from version 4, Room
            // drops and recreates the tables instead of failing, and all stored rows are lost.
            fallbackToDestructiveMigration()
        }.build()
}
