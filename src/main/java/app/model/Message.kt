/*
 * Code and desc are required; message has a default, so two-argument construction works.
 */
package app.model

data class Message(
    val code: Int,
    val desc: String,
    val message: String = ""
)
