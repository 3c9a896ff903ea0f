package app.model

/**
 * Holds pricing and discount values for a set of chapter ids; startTime, discountRelief and
 * vipPrice are constructor-only parameters and are not kept as properties.
 */
class ChapterDiscount(
    val chapterIds: IntArray,
    val expireTime: Long,
    startTime: Long,
    discountRelief: String,
    val vip: Boolean,
    val discount: String,
    val originalPrice: String,
    val realPrice: String,
    vipPrice: String,
    val discountOfVIP: Int,
    val discountReliefValue: Int,
    val discountType: Int
) {
    /**
     * Keeps only the ids and the vip flag, and sets every number to zero and every string to
     * empty.
     */
    constructor(
        chapterIds: IntArray,
        vip: Boolean
    ) : this(
        chapterIds, 0, 0, "", vip, "", "", "", "", 0, 0, 0
    ) {
    }
}
