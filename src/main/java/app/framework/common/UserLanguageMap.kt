/*
 * Holds a fixed map from language code to user-name key, in insertion order.
 */
package app.framework.common

object UserLanguageMap {
    val userNamesByLanguage: LinkedHashMap<String, String> = linkedMapOf(
        "en" to "user_en",
        "es" to "user_es",
        "pt" to "user_pt",
        "zh" to "user_zh",
    )

}
