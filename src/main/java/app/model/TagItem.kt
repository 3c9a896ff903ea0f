package app.model

/**
 * One tag of a BookLabel.
 */
data class TagItem(
    val isSelect: Int,
    val sectionId: Int,
    val tagTitle: String,
    val tagType: Int,
    val tagValue: String
)
