/*
 * Runnable that scrolls the shelf list back to the top in two stages.
 */
package app.framework.common.ui.library

import tasks.TaskRunnable

/**
 * 视图滚动到顶部
 */
class LibraryScrollRunnable(
    private val fragment: LibraryFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // Action 0 defers to resume through scrollOnResume when the fragment is not
                // resumed. Otherwise, if the fragment is visible, attached and not scrolled away,
                // it posts action 1 after 400 ms.
                if (fragment.isResumed.not()){
                    fragment.scrollOnResume = true
                    return
                }
                if (fragment.isVisible && fragment.isDetached.not()){
                    if (!fragment.isScrolledAway(fragment.mBinding.shelfList)) {
                        fragment.mBinding.shelfList.postDelayed(LibraryScrollRunnable(fragment,1), 400)
                    }
                }
            }
            else -> {
                // Action 1 smooth-scrolls to position 0. When nodeleteAnim is set, it also posts
                // TaskRunnable action 5 after 200 ms.
                if (fragment.isVisible) {
                    fragment.mBinding.shelfList.smoothScrollToPosition(0)
                    if (fragment.nodeleteAnim) {
                        fragment.mBinding.shelfList.postDelayed(
                            TaskRunnable(fragment, 5),
                            200
                        )
                    }
                }
            }
        }
    }
}
