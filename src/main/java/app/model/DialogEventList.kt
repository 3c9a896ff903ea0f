/*
 * Gives a name to a group of dialog events held as a list.
 */
package app.model

data class DialogEventList (
    val name: String,
    val eventList: List<DialogEvent>
)
