/*
 * Callbacks for a refresh and for an item moved between positions within a named folder.
 */
package app.framework.common.ui.library

interface LibraryCallback {

  fun onRefresh()

  fun onItemMoved(fromPosition: Int, toPosition: Int, folderName: String)
}
