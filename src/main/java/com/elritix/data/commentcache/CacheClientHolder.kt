/*
 * Holds one CacheClient, fixed at construction and exposed read-only.
 */
package com.elritix.data.commentcache

class CacheClientHolder(val client: CacheClient)
