/*
 * Declares a Room DAO interface that has no methods.
 */
package app.dao

import androidx.room.Dao

@Dao
interface CategoryDao
