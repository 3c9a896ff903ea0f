/*
 * Accepts content, versionName and title, but none become properties.
 */
package app.model

class ContentValidator(
	content: String,
	versionName: String,
	title: String
)
