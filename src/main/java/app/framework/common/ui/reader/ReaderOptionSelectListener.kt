/*
 * Finds the position of the checked radio id in lineIds and passes it to onThemeChanged; an id not
 * in the list gives -1.
 */
package app.framework.common.ui.reader

import elritix.io.component.widget.RadioGroupLayout

class ReaderOptionSelectListener(private val settingView: ReaderSettingView) :
    RadioGroupLayout.OnCheckedChangeListener {

  override fun onReselected() {}

  override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) {
    val index = settingView.lineIds.indexOf(checkedId)
    settingView.settingListener?.onThemeChanged(index)
  }
}
