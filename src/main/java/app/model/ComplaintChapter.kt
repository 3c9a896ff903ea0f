/*
 * Wraps a ComplaintChapterData payload together with a numeric code and desc text.
 */
package app.model

data class ComplaintChapter(
    val code: Int,
    val desc: String,
    val data: ComplaintChapterData
)
