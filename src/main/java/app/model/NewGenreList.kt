/*
 * Wraps a list of NewGenreGroup values in a single object.
 */
package app.model

data class NewGenreList(
    val list: List<NewGenreGroup>
)
