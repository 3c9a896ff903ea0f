package dd

/**
 * A preference tag the user picked: its value and its type.
 */
data class PreferItem(val tagValue: String, val tagType: String)
