/*
 * Holds a chapter complaint's number, shield value and status flag.
 */
package app.model

data class ComplaintChapterData(
    val number: Int,
    val shield: Int,
    val status: Boolean
) {
}
