/*
 * Holds a single CacheClient, exposed through the read-only client property.
 */
package com.elritix.data.preference.cache


class CacheClientHolder(val client: CacheClient)
