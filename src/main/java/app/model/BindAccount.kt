/*
 * Wraps the list of bound accounts, each with a nick and site.
 */
package app.model

data class BindAccount(
    val accounts: List<AccountList>
)
