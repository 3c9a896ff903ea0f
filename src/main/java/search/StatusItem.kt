/*
 * One status option pairing a numeric id with its name.
 */
package search

data class StatusItem(
    val statusId: Int,
    val statusName: String
)
