package app.model

/**
 * A single-field data record that carries only an access Boolean.
 */
data class UserProofread(
    val access: Boolean
)
