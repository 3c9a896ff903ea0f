/*
 * Describes one navigation entry: title, url, icon, appLink, an Int section and an action string,
 * all required.
 */
package app.model

data class StoreNavigation(
    val title: String,
    val url: String,
    val icon: String,
    val appLink: String,
    val section: Int,
    val action: String
)
