/*
 * Pairs one book with one event. The mutable changed flag is declared in the body, so equals,
 * hashCode and toString ignore it, and copy resets it to false.
 */
package app.model

data class DedicatedData(
    val book: DedicatedBook,
    val event: DedicatedEvent
) {
    var changed: Boolean = false
}
