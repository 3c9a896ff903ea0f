/*
 * Turns a checked radio id into its position in the setting view's animationIds and reports it to
 * the setting listener, if one is set.
 */
package app.framework.common.ui.reader

import elritix.io.component.widget.RadioGroupLayout

class ReaderSettingRadioListener(
    val settingView: ReaderSettingView,
) : RadioGroupLayout.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) {
        // indexOf gives -1 for an id missing from animationIds, and that -1 is passed on
        // unchanged.
        val index = settingView.animationIds.indexOf(checkedId)
        settingView.settingListener?.onAnimationChanged(index)
    }

    override fun onReselected() {
    }
}
