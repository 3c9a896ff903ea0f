package com.elritix.data.useraction.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When a user-action dialog page was last shown, in epoch seconds.
 */
@Entity(tableName = "user_action_show_time")
class UserActionDialogTimeEntity(
    @PrimaryKey val id: Int,
    val showTime: Int
)
