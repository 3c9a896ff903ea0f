/*
 * Holds a list of ShelfQuickModel entries plus a total, and both fall back to defaults when
 * absent.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShelfQuickListModel(
    val data: List<ShelfQuickModel> = emptyList(),
    val total: Int = 0
)
