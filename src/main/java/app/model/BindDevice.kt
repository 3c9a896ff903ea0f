/*
 * Pairs a bound flag with a token as an immutable value compared field by field.
 */
package app.model

data class BindDevice(val isBound: Boolean, val token: String)
