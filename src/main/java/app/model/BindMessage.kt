/*
 * Wraps a list of account strings in one immutable value.
 */
package app.model

data class BindMessage (
        val accounts: List<String>
)
