/*
 * Groups chapter identity, count and price fields into one value; only locked can change.
 */
package app.model

data class ChapterDownloadItem(
        val chapterNum: Int,
        val chapterTitle: String,
        val chapterCodeDesc: String,
        val count: Int,
        val discount: Float,
        val discountRelief: String,
        val ifDiscountPrice: Int,
        val originPrice: Int,
        val realPrice: Int,
        val discountReliefZH: String,
        val chapterId: Int
) {
    /**
     * Outside the constructor, so equals, hashCode, toString and copy ignore it; copies start
     * unlocked.
     */
    var locked: Boolean = false

}
