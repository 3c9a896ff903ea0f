/*
 * Immutable record of a book's position in its group and on the page, plus optional recommendation
 * and ranking identifiers.
 */
package app.framework.common.ui.home

data class ItemSensorData(
        val bookId: String,
        val indexInGroup: Int,
        val indexInPage: Int,
        val recommendIndex: Int? = null,
        val recommendId: String? = null,
        val rankingType: String? = null,
        val rankId: String? = null,
        val rankingScope: String? = null
)
