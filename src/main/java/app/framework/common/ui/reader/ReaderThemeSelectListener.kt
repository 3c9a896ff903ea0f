/*
 * Applies a theme picked in the setting view. It looks up the theme key for the checked radio id,
 * passes it to the settings listener, and then restyles the panel for night or day. A single
 * check, whether the key is night_theme, sets the font icons and the selected state of each listed
 * view; updateFontProgress receives the raw key.
 */
package app.framework.common.ui.reader

import com.fingerread.app.R
import elritix.io.component.widget.RadioGroupLayout

class ReaderThemeSelectListener(private val settingView: ReaderSettingView) :
    RadioGroupLayout.OnCheckedChangeListener {

  override fun onReselected() {
  }

  override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) {
    // getValue throws if checkedId has no entry in themeIds, so each theme radio id must be a key
    // in that map.
    val bookTheme = settingView.themeIds.getValue(checkedId)
    settingView.settingListener?.onThemeIdChanged(bookTheme)
    // Only the key night_theme counts as night and gets the white font icons; every other theme
    // gets the plain ones.
    if (bookTheme == "night_theme") {
      settingView.fontBigView.setImageResource(R.drawable.ic_reader_font_big_white)
      settingView.fontSmallView.setImageResource(R.drawable.ic_reader_font_small_white)
    } else {
      settingView.fontBigView.setImageResource(R.drawable.ic_reader_font_big)
      settingView.fontSmallView.setImageResource(R.drawable.ic_reader_font_small)
    }

    // view set color
    settingView.progressTextView.isSelected = bookTheme == "night_theme"
    settingView.catalogView.isSelected = bookTheme == "night_theme"
    settingView.modeView.isSelected = bookTheme == "night_theme"
    settingView.settingsView.isSelected = bookTheme == "night_theme"
    settingView.commentsView.isSelected = bookTheme == "night_theme"

    settingView.brightnessLabel.isSelected = bookTheme == "night_theme"
    settingView.themeLabel.isSelected = bookTheme == "night_theme"
    settingView.fontLabel.isSelected = bookTheme == "night_theme"
    settingView.fontStyleLabel.isSelected = bookTheme == "night_theme"
    settingView.lineLabel.isSelected = bookTheme == "night_theme"
    settingView.animationLabel.isSelected = bookTheme == "night_theme"

    settingView.fontSystemView.isSelected = bookTheme == "night_theme"
    settingView.fontLatoView.isSelected = bookTheme == "night_theme"
    settingView.fontLibreView.isSelected = bookTheme == "night_theme"
    settingView.updateFontProgress(bookTheme)
  }
}
