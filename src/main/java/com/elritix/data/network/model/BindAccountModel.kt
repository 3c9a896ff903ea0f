/*
 * Holds the list under the JSON key accounts, which defaults to empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BindAccountModel(

    @Json(name = "accounts")
    val accounts: List<AccountListModel> = emptyList()
)
