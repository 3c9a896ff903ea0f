/*
 * Holds an ActAll record and an optional callback taking an Int and a String; the lazy binding
 * inflates item_mission_activity and attaches it only the first time binding is read.
 */
package app.framework.common.ui.rewards.epoxy

import app.model.ActAll
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.fingerread.app.R
import app.ui.binding.MissionActivityItemBinding

class MissionActiveCenterItem(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {
    lateinit var activityBean: ActAll
    var toActiveCenterListener: ((Int, String) -> Unit)? = null

    private val binding: MissionActivityItemBinding by lazy {
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot false and then calling addView keeps the inflated view as a
        // child of this layout, and the lazy delegate ensures it is created only once.
        val view = inflater.inflate(R.layout.item_mission_activity, this, false).also(::addView)
        MissionActivityItemBinding.bind(view)
    }
}
