/*
 * Wraps a read-only list of DiscoverChannel entries, which is compared by value as a data class.
 */
package app.model

data class DiscoverChannelList constructor(
    val list: List<DiscoverChannel>
)
