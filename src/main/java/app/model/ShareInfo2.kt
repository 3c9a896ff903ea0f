/*
 * Share payload of content, image, link and title.
 */
package app.model

data class ShareInfo2(
    val content: String,
    val img: String,
    val link: String,
    val title: String
) {
    /**
     * Output is labelled ShareInfo rather than ShareInfo2 and lists all four fields.
     */
    override fun toString(): String =
        "ShareInfo(content=$content, img=$img, link=$link, title=$title)"
}
