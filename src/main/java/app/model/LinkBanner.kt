/*
 * Holds three plain strings: url, image and floatImage, all non-null.
 */
package app.model

data class LinkBanner(
    val url: String,
    val image: String,
    val floatImage: String
)
