/*
 * Pairs a desc string with an icon string as one value record.
 */
package app.model

data class MemberPrivilege(
    val desc: String,
    val icon: String
)
