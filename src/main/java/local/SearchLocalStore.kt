/*
 * Wraps a DatabaseHolder; the search database opens on first use.
 */
package local

class SearchLocalStore(val holder: DatabaseHolder)
