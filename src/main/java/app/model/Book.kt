/*
 * Immutable record of one book's listing data: ids, text labels, counts, Long timestamps and
 * flags, with generated equals, hashCode and copy that cover all of its fields.
 */
package app.model

/**
 * Only cover, rankGroupId, rankType and dataId are nullable, so every other field must be
 * supplied; wholeSubscribe and bookUpdateState are Boolean, while isOriginal, vipBookLabel,
 * bookVip and isVipPreempt are held as Int.
 */
data class Book(
    val id: Int,
    val sectionId: Int,
    val userId: Int,
    val name: String,
    val authorName: String,
    val label: String,
    val intro: String,
    val shortIntro: String,
    val tags: String,
    val updateTime: Long,
    val chapterCount: Int,
    val lastChapterId: Int,
    val lastChapterTitle: String,
    val wordCount: Int,
    val status: Int,
    val className: String,
    val subclassName: String,
    val wholeSubscribe: Boolean,
    val voteNumber: Int,
    val readNumber: Int,
    val badgeText: String,
    val evaluation: String,
    val cover: Image?,
    val latestChapterUpdate: Long,
    val bookUpdateState: Boolean,
    val score: Float,
    val bookTag: String,
    val createTime: Long,
    val copyright: String,
    val isOriginal: Int,
    val ageClass: String,
    val authorHomeLink: String,
    val totalPv: String,
    val vipBookLabel: Int,
    val bookVip: Int,
    val isVipPreempt: Int,
    val rankGroupId: Int?,
    val rankType: String?,
    val dataId: String?
)
