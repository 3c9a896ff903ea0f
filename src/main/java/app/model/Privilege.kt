/*
 * Immutable data class; redId defaults to -1 when omitted, while the three strings are required.
 */
package app.model

data class Privilege(
    val redId:Int = -1,
    val imageUrl: String,
    val name: String,
    val intro: String
)
