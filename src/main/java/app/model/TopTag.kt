/*
 * Pairs a tag name with an app link string.
 */
package app.model

data class TopTag(
	val appLink: String,
	val tagName: String
)
