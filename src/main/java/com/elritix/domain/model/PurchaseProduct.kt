/*
 * Holds one purchasable product offer, mostly as display strings, and rejects at construction any
 * offer whose two coin-count strings do not parse as numbers. The secondary constructor builds a
 * minimal offer from id, price value, currency and type. equals, hashCode and toString are written
 * by hand over all 23 properties, so a new property is ignored by them until added. Adding it to
 * hashCode but not to equals would let equal products hash differently.
 */
package com.elritix.domain.model

class PurchaseProduct(
    val id: String,
    val name: String,  //商品名字
    val premium: String,   //原价
    val priceValue: Int,  //价格值
    val first: Boolean, //是否是首充
    val currencyCode: String,
    val type: ProductType,
    val badgeText: String,
    val badgeColor: String,
    val isOpenVip: Boolean, //是否是vip
    val vipPremium: String,
    val prize: String,
    val coinNum: String, //商品本体金币
    val premiumNum: String, //商品总金币
    val isActivity: Boolean, //是否是限时活动
    val expiryTime: Long,
    val currentTime: Long,
    val isNewUserEvent: Boolean, //是否是新用户活动奖励
    val defaultSelected: Boolean, //是否选择
    val prizePremium: String, //活动价格
    val prizePremiumNum: Int, //活动时金币
    val prizeExpireTime: Long,
    val vipPremiumNum: Int //vip时金币
) {
    /**
     * Runs for both constructors after every property is set, so a product object never exists
     * with unparsable coin strings.
     */
    init {
        // Both coin amounts must be numeric; parsing fails otherwise
        premiumNum.toFloat()
        // The parsed values are discarded; "12.5" passes, while an empty string throws
        // NumberFormatException and aborts construction, premiumNum being checked first.
        coinNum.toFloat()
    }

    /**
     * Empty strings, zeros and false fill the rest, except coinNum and premiumNum get "0" so the
     * init check passes, and defaultSelected is true.
     */
    constructor(
        id: String,
        priceValue: Int,
        currencyCode: String,
        type: ProductType
    ) : this(
        id,name = "", premium = "", priceValue, first = false,
        currencyCode = currencyCode, type = type,
        badgeText = "", badgeColor = "", isOpenVip = false,
        vipPremium = "", prize = "",
        coinNum = "0",
        premiumNum = "0",
        isActivity = false,
        expiryTime = 0L,
        currentTime =0L,
        isNewUserEvent = false,
        defaultSelected = true,
        prizePremium = "0",
        prizePremiumNum = 0,
        prizeExpireTime = 0L,
        vipPremiumNum = 0
    )

    /**
     * Compares property by property and returns false at the first difference; the identity check
     * skips all comparisons when an object is compared with itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Rejects null and any other type; the class is final by default, so no subclass can make
        // this comparison asymmetric.
        if (other !is PurchaseProduct) return false

        // Kotlin's == on strings compares content, so products built from separately created but
        // equal text are equal.
        if (id != other.id) return false
        if (name != other.name) return false
        if (premium != other.premium) return false
        if (priceValue != other.priceValue) return false
        if (first != other.first) return false
        if (currencyCode != other.currencyCode) return false
        if (type != other.type) return false
        if (badgeText != other.badgeText) return false
        if (badgeColor != other.badgeColor) return false
        if (isOpenVip != other.isOpenVip) return false
        if (vipPremium != other.vipPremium) return false
        if (prize != other.prize) return false
        if(coinNum != other.coinNum) return false
        if(premiumNum != other.premiumNum) return false
        if (isActivity != other.isActivity) return false
        if (expiryTime != other.expiryTime) return false
        if (currentTime != other.currentTime) return false
        if (isNewUserEvent != other.isNewUserEvent) return false
        if (defaultSelected != other.defaultSelected) return false
        if (prizePremium != other.prizePremium) return false
        if (prizePremiumNum != other.prizePremiumNum) return false
        if (prizeExpireTime != other.prizeExpireTime) return false
        // Returning the last comparison directly gives true only when all 23 properties matched.
        return vipPremiumNum == other.vipPremiumNum
    }

    /**
     * Folds the same properties equals compares with the 31 multiplier, so equal products always
     * hash equally; Int overflow just wraps around.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + premium.hashCode()
        // Int properties are added unchanged and Booleans as 1 or 0, so first=true adds 1 after
        // the previous result is multiplied by 31.
        result = 31 * result + priceValue
        result = 31 * result + (if (first) 1 else 0)
        result = 31 * result + currencyCode.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + badgeText.hashCode()
        result = 31 * result + badgeColor.hashCode()
        result = 31 * result + (if (isOpenVip) 1 else 0)
        result = 31 * result + vipPremium.hashCode()
        result = 31 * result + prize.hashCode()
        result = 31 * result + coinNum.hashCode()
        result = 31 * result + premiumNum.hashCode()
        result = 31 * result + (if (isActivity) 1 else 0)
        // Long properties go through Long.hashCode, which folds their high and low 32 bits into
        // one Int.
        result = 31 * result + expiryTime.hashCode()
        result = 31 * result + currentTime.hashCode()
        result = 31 * result + (if (isNewUserEvent) 1 else 0)
        result = 31 * result + (if (defaultSelected) 1 else 0)
        result = 31 * result + prizePremium.hashCode()
        result = 31 * result + prizePremiumNum
        result = 31 * result + prizeExpireTime.hashCode()
        result = 31 * result + vipPremiumNum
        return result
    }

    /**
     * Lists every property in declaration order; the separators are split across the concatenated
     * pieces but always yield ", " between fields.
     */
    override fun toString(): String {
        return "PurchaseProduct(id=$id, " +
                "name=$name," +
                " premium=$premium," +
                " priceValue=$priceValue," +
                " first=$first," +
                " currencyCode=$currencyCode," +
                " type=$type, " +
                "badgeText=$badgeText," +
                " badgeColor=$badgeColor," +
                " isOpenVip=$isOpenVip," +
                " vipPremium=$vipPremium," +
                " prize=$prize," +
                " coinNum=$coinNum," +
                " premiumNum=$premiumNum," +
                " isActivity=$isActivity," +
                " expiryTime=$expiryTime," +
                " currentTime=$currentTime," +
                " isNewUserEvent=$isNewUserEvent," +
                " defaultSelected=$defaultSelected," +
                " prizePremium=$prizePremium," +
                " prizePremiumNum=$prizePremiumNum," +
                " prizeExpireTime=$prizeExpireTime," +
                " vipPremiumNum=$vipPremiumNum)"
    }
    /**
     * Kind of offer; the secondary constructor requires it explicitly, and equals, hashCode and
     * toString all include it.
     */
    enum class ProductType {
        RECOMMEND, ACTIVITY, NONE, FUELBAG, MONTH, WEEK,
    }

}
