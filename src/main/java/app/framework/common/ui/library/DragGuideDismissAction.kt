/*
 * Resets the fragment's isEnterNext flag to false every time it is invoked.
 */
package app.framework.common.ui.library

/**
 * 拖拽排序新手引导
 */
internal class DragGuideDismissAction(private val fragment: LibraryFragment) : () -> Unit {
    override fun invoke() { // 引导关闭时清除标记
        fragment.isEnterNext = false
    }
}
