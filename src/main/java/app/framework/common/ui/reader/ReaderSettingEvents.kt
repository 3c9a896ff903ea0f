/*
 * Each panel callback works on the fragment's shared readerConfig and ends in save(), so changes
 * persist. Brightness is the exception: it touches only the window. join must run once the
 * fragment's binding exists. It pushes the config into the panel first, then registers one
 * instance as both listeners and shows the panel. The previous and next buttons check isReady
 * before loading. The progress bar does not, but it ignores an index outside the list. The int
 * theme, font-type and animation callbacks do nothing.
 */
package app.framework.common.ui.reader

import android.view.View
import androidx.core.view.GravityCompat
import app.theme.ThemeProvider
import group.deny.reader.config.OptionLoader
import util.DensityUtil

/**
 * The reader's setting panel joined to what the reader already does: theme and font size go into
 * the reader config (the page view lays itself out again), chapter buttons and the progress bar
 * load a chapter, Catalog opens the drawer, Mode switches night mode, Comments opens the chapter's
 * comments.
 */
class ReaderSettingEvents(private val fragment: ReaderFragment) :
    ReaderSettingView.MenuEventListener, ReaderSettingView.SettingChangeListener {

    override fun onModeClicked() {
        fragment.setDarkMode(!fragment.readerConfig.isNightMode)
        // The panel is set from the config after setDarkMode runs, so it shows whatever
        // setDarkMode left there.
        fragment.binding.readerSettingView.setNightTheme(fragment.readerConfig.isNightMode)
        save()
    }

    override fun onSettingsClicked() = fragment.binding.readerSettingView.setMoreLayout(true)

    override fun onCommentsClicked() {
        // Nothing opens until the fragment reports ready. ShowCommentDialogListener runs only
        // through requireLogin, with 100 and "reader" passed as they stand.
        if (!fragment.isReady()) return
        fragment.requireLogin(100, "reader", ShowCommentDialogListener(fragment, fragment.viewModel.mCurrentChapter.id))
    }

    override fun onCatalogClicked() {
        ReaderChromeHideRunnable(fragment.binding.topPanel, fragment).run()
        fragment.binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onPreviousClicked() {
        // The first or last chapter has no neighbour on that side, so the tap is ignored.
        if (fragment.isReady()) fragment.viewModel.mCurrentChapter.prevChapter?.let { fragment.loadChapter(it.id) }
    }

    override fun onNextClicked() {
        if (fragment.isReady()) fragment.viewModel.mCurrentChapter.nextChapter?.let { fragment.loadChapter(it.id) }
    }

    override fun onLineSelected(index: Int) {
        // getOrNull drops an index outside the adapter's chapters: index 12 with 10 chapters loads
        // nothing.
        fragment.mAdapter.chapters.getOrNull(index)?.let { fragment.loadChapter(it.id) }
    }

    override fun onThemeChanged(theme: Int) = Unit

    override fun onFontChanged(font: TextFontType) = Unit

    override fun onFontSizeChanged(fontSize: Int) {
        // The panel reports sp, but the config keeps pixels. The value is converted by DensityUtil
        // and truncated to Int, then observers are told.
        fragment.readerConfig.primaryFontSize = DensityUtil.spToPx(fontSize.toFloat()).toInt()
        fragment.readerConfig.notifyObservers()
        save()
    }

    override fun onThemeIdChanged(themeId: String) {
        // Picking the theme already in use returns early, which skips the repaint and the save.
        if (themeId == fragment.readerConfig.getThemeId()) return
        fragment.readerConfig.theme = ThemeProvider.getTheme(themeId)
        // Paints are rebuilt before refreshPage, so the redrawn page uses the new theme.
        fragment.binding.readerPageView.renderer.updatePaints()
        fragment.binding.readerPageView.refreshPage()
        save()
    }

    override fun onBrightnessChanged(progress: Int, noUseSystem: Boolean) {
        val window = fragment.requireActivity().window
        // The attributes must be reassigned to take effect. Progress is divided by 255, so 255 is
        // full and 128 about 0.5. A value of -1 lets the system setting decide.
        window.attributes = window.attributes.apply { screenBrightness = if (noUseSystem) progress / 255f else -1f }
    }

    override fun onAnimationChanged(page: Int) = Unit

    /**
     * Writes the whole config, not only the changed field.
     */
    private fun save() = OptionLoader.save(fragment.requireContext(), fragment.readerConfig)

    companion object {
        /** Shows the config's current values in the panel, then listens to it. */
        fun join(fragment: ReaderFragment) = with(fragment.binding.readerSettingView) {
            setTextSize(fragment.readerConfig.primaryFontSize)
            setTheme(fragment.readerConfig.getThemeId())
            setNightTheme(fragment.readerConfig.isNightMode)
            val events = ReaderSettingEvents(fragment)
            setMenuEventListener(events)
            setSettingChangeListener(events)
            visibility = View.VISIBLE
        }
    }
}
