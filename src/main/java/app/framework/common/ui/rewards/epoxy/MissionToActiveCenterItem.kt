/*
 * A row view that leads to the activity centre. On bind it inflates its layout on first binding
 * access and makes the whole root clickable, passing each tap to toActiveCenterListener when one
 * is set.
 */
package app.framework.common.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LinearLayoutBinding
import com.fingerread.app.R

class MissionToActiveCenterItem(context: Context) : FrameLayout(context, null, 0) {

  private val binding by lazy {
    LayoutInflater.from(context).inflate(R.layout.item_mission_to_active_center_layout, this, false)
        .also { addView(it) }.let { LinearLayoutBinding.bind(it) }
  }

  /**
   * When this is null, taps on the row are ignored.
   */
  var toActiveCenterListener: (() -> Unit)? = null

  @SuppressLint("SetTextI18n")
  fun bind() {
    binding.root.setOnClickListener { toActiveCenterListener?.invoke() }
  }
}
