/*
 * Pairs an integer statusId with its statusName string as one immutable value.
 */
package app.model

data class StatusItem(
        val statusId: Int,
        val statusName: String
)
