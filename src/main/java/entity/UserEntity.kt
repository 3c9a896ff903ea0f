package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user, one row per account; the newest lastLoginTime is the current one.
 */
@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = "uid") var userId: Int = 0,
    var userNick: String = "",
    var userAvatar: String = "",
    var userMobile: String = "",
    var userEmail: String = "",
    var emailVerify: Int = 0,
    var regTime: Long = 0,
    var vipLevel: Int = 0,
    var vipTime: Long = 0,
    var vipExpiry: Long = 0,
    var coin: Int = 0,
    var premium: Int = 0,
    @ColumnInfo(name = "dedicated_premium") var dedicatedPremium: Int = 0,
    var signIn: Boolean = false,
    var vipState: Boolean = false,
    var lastLoginType: Int = 0,
    var token: String = "",
    var lastLoginTime: Long = 0,
    var followAuthorNumber: Int = 0,
    @ColumnInfo(name = "user_identity") var userIdentity: Int = 2,
    var consecutiveDays: Int = 0,
    var totalDays: Int = 0,
    var bookCount: Int = 0,
    var commentCount: Int = 0
)
