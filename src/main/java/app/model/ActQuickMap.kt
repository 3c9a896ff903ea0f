/*
 * Wraps a mutable String-keyed map of ActQuick values, and each instance defaults to its own new
 * empty map.
 */
package app.model

data class ActQuickMap(
    val collection: MutableMap<String, ActQuick> = mutableMapOf()
)
