/*
 * Wraps a single list of BookLabel entries as a value record.
 */
package app.model

data class Preference(
    val list: List<BookLabel>
)
