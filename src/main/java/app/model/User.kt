/*
 * Holds a user's profile, VIP, balance and check-in fields in a data class whose hashCode and
 * toString are written by hand. The generated equals still compares all constructor properties.
 * The custom hashCode mixes those same properties, so equal users hash equally. The four trailing
 * properties have defaults, so a User can be built without them.
 */
package app.model

data class User(
    val id: Int,
    val nick: String,
    val avatar: String,
    val mobile: String,
    val email: String,
    val vipLevel: Int,
    val regTime: Long,
    val coin: Int,
    val vipTime: Long,
    val vipExpiry: Long,
    val premium: Int,
    val dedicatedPremium: Int,
    val lastLoginType: Int,
    val emailVerify: Boolean,
    val checkIn: Boolean,
    val followAuthorNumber: Int,
    val vipState: Boolean,
    val userIdentity: Int,
    // Not kept in the local user table: rows read from it carry these defaults.
    val account: String = "",
    val checkInInit: Int = 0,
    val advanceInfo: UserAdvanceInfo? = null,
    val userInfoBinds: List<AccountList> = emptyList()
) {
    // Hashed and printed in field order, which differs from the constructor order.
    override fun hashCode(): Int {
        // Starts from id and folds in each field as result * 31 + h, with Int overflow wrapping
        // silently. For example, id 2 followed by a nick hashing to 5 gives 2 * 31 + 5 = 67.
        var result = id
        result = result * 31 + nick.hashCode()
        result = result * 31 + avatar.hashCode()
        result = result * 31 + mobile.hashCode()
        result = result * 31 + email.hashCode()
        // Booleans add 1 for true and 0 for false after the multiply.
        result = result * 31 + (if (emailVerify) 1 else 0)
        // Long fields use Long.hashCode, which folds the high and low 32 bits together.
        result = result * 31 + regTime.hashCode()
        result = result * 31 + vipLevel
        result = result * 31 + vipTime.hashCode()
        result = result * 31 + vipExpiry.hashCode()
        result = result * 31 + coin
        result = result * 31 + premium
        result = result * 31 + dedicatedPremium
        result = result * 31 + (if (checkIn) 1 else 0)
        result = result * 31 + (if (vipState) 1 else 0)
        result = result * 31 + lastLoginType
        result = result * 31 + followAuthorNumber
        result = result * 31 + userIdentity
        result = result * 31 + account.hashCode()
        result = result * 31 + checkInInit
        // A null advanceInfo contributes 0.
        result = result * 31 + (advanceInfo?.hashCode() ?: 0)
        // A list's hash depends on element order, so the same binds in another order give a
        // different result, matching list equality.
        result = result * 31 + userInfoBinds.hashCode()
        return result
    }

    /**
     * A new constructor property is picked up by the generated equals automatically. It appears
     * here and in hashCode only if it is added by hand.
     */
    override fun toString(): String =
        "User(id=$id, nick=$nick, avatar=$avatar, mobile=$mobile, email=$email, emailVerify=$emailVerify, " +
            "regTime=$regTime, vipLevel=$vipLevel, vipTime=$vipTime, vipExpiry=$vipExpiry, coin=$coin, " +
            "premium=$premium, dedicatedPremium=$dedicatedPremium, checkIn=$checkIn, vipState=$vipState, " +
            "lastLoginType=$lastLoginType, followAuthorNumber=$followAuthorNumber, userIdentity=$userIdentity, " +
            "account=$account, checkInInit=$checkInInit, advanceInfo=$advanceInfo, userInfoBinds=$userInfoBinds)"
}
