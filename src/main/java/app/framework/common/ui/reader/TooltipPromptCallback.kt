/*
 * Writes prompt into the dialog's tooltips_limit_time text view, if the dialog returns that view.
 */
package app.framework.common.ui.reader

import android.widget.TextView
import com.fingerread.app.R

class TooltipPromptCallback(
    val prompt: String
) : per.goweii.anylayer.d_2.b_2 {
    override fun a(dialog: per.goweii.anylayer.d_2) {
        (dialog.d(R.id.tooltips_limit_time) as TextView?)?.text = prompt
    }
}
