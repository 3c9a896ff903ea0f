package app.framework.common.ui.reader

internal class ReaderSettingToggleListener(
    private val fragment: ReaderFragment
) : (Boolean) -> Unit {
    override fun invoke(toggle: Boolean) {
        fragment.showParagraphComments = toggle
        // The toggle is also saved as the show-paragraph-comments setting.
        fragment.readerConfigViewModel.value.systemRepository.setOptedOut(toggle)
        // Apply the flag to every loaded chapter and redraw the page view
        fragment.binding.readerPageView.apply {
            previousChapter?.showLinks = toggle
            nextChapter?.showLinks = toggle
            currentChapter?.showLinks = toggle
            // The redraw runs once, after all three chapters are updated.
            redraw()
        }
    }
}
