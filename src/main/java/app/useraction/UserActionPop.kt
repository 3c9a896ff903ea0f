/*
 * Maps string keys to popup action details, with a runtime flag.
 */
package app.useraction

data class UserActionPop(
    val runtime: Boolean,
    val actions: Map<String,UserActionPopActionDetail>
) {
}
