/*
 * Wraps a read-only map from string keys to AdConfig values; as a plain class, equality compares
 * references.
 */
package app.model

class AdsHolder(val ads: Map<String, AdConfig>)
