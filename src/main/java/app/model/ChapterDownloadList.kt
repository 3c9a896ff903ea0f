/*
 * Immutable wrapper around a ChapterDownloadItem list plus three Int settings; wholeSubscribe is
 * an Int here, unlike Book's Boolean field.
 */
package app.model

data class ChapterDownloadList(
    val data: List<ChapterDownloadItem>,
    val wholeSubscribe: Int,
    val dedicatedPremium: Int,
    val defaultSelected: Int
)
