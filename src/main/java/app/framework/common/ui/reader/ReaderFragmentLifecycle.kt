package app.framework.common.ui.reader

/**
 * Pause and stop hooks for one fragment, called with it.
 */
class ReaderFragmentLifecycle(
    val fragment: ReaderFragment
) {
    // Intentionally does nothing.
    fun onPause() {
        fragment.run {
        }
    }

    // Intentionally does nothing.
    fun onStop() {
        fragment.run {
        }
    }
}
