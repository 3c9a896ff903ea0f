/*
 * Groups section, tag and selection fields into one immutable value; isSelect is an Int.
 */
package app.model

data class Item(
        val isSelect: Int,
        val sectionId: Int,
        val tagTitle: String,
        val tagType: Int,
        val tagValue: String
)
