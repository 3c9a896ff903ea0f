/*
 * A row view for the point-store entry. It lazily inflates its layout into itself, shows the
 * mission's task name and forwards taps on the point-store view to pointStoreListener. daily must
 * be set before bind().
 */
package app.framework.common.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.MissionDailyBinding2
import com.fingerread.app.R
import app.model.BenefitItem

class MissionPointStoreItem(context: Context) : FrameLayout(context, null, 0) {

  private val binding by lazy {
    LayoutInflater.from(context).inflate(R.layout.item_mission_point_layout, this, false).also {
      addView(it)
    }.let { MissionDailyBinding2.bind(it) }
  }

  lateinit var daily: BenefitItem
  /**
   * This callback takes no argument and is read at tap time, so it can be assigned before or after
   * bind(). When it is null, taps do nothing.
   */
  var pointStoreListener: (() -> Unit)? = null

  @SuppressLint("SetTextI18n")
  fun bind() {
    binding.dailyName.text = daily.taskName
    binding.pointStore.setOnClickListener { pointStoreListener?.invoke() }
  }
}
