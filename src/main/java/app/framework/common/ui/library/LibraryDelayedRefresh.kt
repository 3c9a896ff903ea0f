/*
 * Runnable that shows the fragment's long-click guide. Action 0 only needs the fragment to be
 * attached, while any other action also needs it to be visible.
 */
package app.framework.common.ui.library

class LibraryDelayedRefresh(
    private val fragment: LibraryFragment,
    private val action : Int
) : Runnable {
    override fun run() {
        when (action)
        {
            0 -> {
                if (fragment.isDetached.not()) {
                    fragment.showLongClickGuide()
                }
            }
            else -> {
                if (fragment.isVisible && fragment.isDetached.not()) {
                    fragment.showLongClickGuide()
                }
            }
        }
    }
}
