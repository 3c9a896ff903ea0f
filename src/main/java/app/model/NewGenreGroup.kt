/*
 * Pairs a title with its list of NewGenreItem entries as one immutable group.
 */
package app.model

data class NewGenreGroup(
    val item: List<NewGenreItem>,
    val title: String
)
