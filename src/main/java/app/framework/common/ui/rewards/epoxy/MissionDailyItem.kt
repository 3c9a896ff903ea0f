/*
 * A custom FrameLayout row for one daily reward mission. The binding inflates and attaches its
 * layout the first time it is accessed. bind() then fills in the icon, the name and the reward
 * text, and chooses one of three button looks from statusCode. daily must be assigned before
 * bind() runs. Taps on the button pass the current daily to dailyListener.
 */
package app.framework.common.ui.rewards.epoxy

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.ui.binding.MissionDailyBinding
import com.fingerread.app.R
import imageloader.ImageLoader
import app.model.BenefitItem

class MissionDailyItem(context: Context) : FrameLayout(context, null, 0) {

  /**
   * The layout is inflated with attachToRoot false and then added explicitly as a child, so this
   * lambda is the only place it joins the view tree.
   */
  private val binding by lazy {
    LayoutInflater.from(context).inflate(R.layout.item_mission_daily_layout, this, false).also {
      addView(it)
    }.let { MissionDailyBinding.bind(it) }
  }

  /**
   * Reading this before it is assigned throws UninitializedPropertyAccessException, and bind()
   * reads it right away.
   */
  lateinit var daily: BenefitItem
  var dailyListener: ((BenefitItem) -> Unit)? = null

  @SuppressLint("SetTextI18n")
  fun bind() {
    binding.missionIcon.let {
      ImageLoader.with(it).load(daily.icon).placeholder(R.drawable.bg_gray_circle)
          .error(R.drawable.bg_gray_circle).into(it)
    }
    binding.missionName.text = daily.taskName
    // For example, rewardValue 20 with unit "coins" shows "+20 coins".
    binding.missionDesc.text = "+${daily.rewardValue} ${daily.unit}"

    // This is reset on every bind because only the received branch disables the button; a view
    // bound earlier to a received mission would otherwise stay disabled.
    binding.missionButton.isEnabled = true

    // A statusCode that matches none of the three strings leaves the visibilities and texts as an
    // earlier bind set them.
    when {
      daily.statusCode == "already_received" -> {
        binding.missionButton.isEnabled = false

        binding.missionProgress.visibility = View.GONE
        binding.missionProgressHint.visibility = View.GONE
        binding.missionButtonText.visibility = View.VISIBLE

        binding.missionButtonText.setBackgroundResource(R.drawable.button_mission_daily_finish)
        binding.missionButtonText.setText(R.string.mission_daily_finished)
      }
      daily.statusCode == "hang_in_the_air" -> {
        // A max of zero or less gives nothing to measure, so the complete label is shown in place
        // of a bar.
        if (daily.max > 0) {
          binding.missionProgress.visibility = View.VISIBLE
          binding.missionProgressHint.visibility = View.VISIBLE

          binding.missionProgress.max = daily.max
          binding.missionProgress.progress = daily.progress

          binding.missionButtonText.visibility = View.GONE
          // For example, progress 3, max 5 and progressUnit "chapters" give "3/5 chapters".
          binding.missionProgressHint.text = "${daily.progress}/${daily.max} ${daily.progressUnit}"
        } else {
          binding.missionProgress.visibility = View.GONE
          binding.missionProgressHint.visibility = View.GONE
          binding.missionButtonText.visibility = View.VISIBLE

          binding.missionButtonText.setBackgroundResource(R.drawable.button_mission_daily_complete)
          binding.missionButtonText.setText(R.string.mission_daily_complete)
        }
      }
      daily.statusCode == "receive" -> {
        binding.missionProgress.visibility = View.GONE
        binding.missionProgressHint.visibility = View.GONE
        binding.missionButtonText.visibility = View.VISIBLE

        binding.missionButtonText.setBackgroundResource(R.drawable.button_mission_daily_claim)
        binding.missionButtonText.setText(R.string.mission_daily_claim)
      }
    }

    // The listener and daily are read when the tap happens, so setting either after bind() still
    // takes effect.
    binding.missionButton.setOnClickListener { dailyListener?.invoke(daily) }
  }
}
