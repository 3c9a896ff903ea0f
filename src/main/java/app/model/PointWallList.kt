/*
 * Immutable wrapper holding a single non-null list of Position entries.
 */
package app.model

data class PointWallList(
    val positionList: List<Position>
)
