/*
 * Draws a seven-slot check-in calendar from a WelfareSign. bind() walks sign.welfareList alongside
 * seven parallel view lists taken from the inflated layout, and colors each slot by whether its
 * item is signed and by its index. The slot at toDayPosition becomes toDayView: it gets the
 * check-in click, a mask while unsigned, and a scale pulse 800 ms later. The check button sends
 * that same item through checkInListener. sign and toDayPosition must be set before bind(), and
 * welfareList needs a slot for each of its indices.
 */
package app.framework.common.ui.rewards.epoxy

import android.animation.ObjectAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import app.ui.binding.CheckInCalendarBinding
import com.fingerread.app.R
import app.model.WelfareSign
import app.model.WelfareSignItem

class MissionCheckInItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Read by bind() with no check, so bind() throws if this was never assigned.
     */
    lateinit var sign: WelfareSign

    /**
     * 第几天签到
     */
    var toDayPosition: Int = DEFAULT_POSITION

    /**
     * Set by bind(). Null means no slot is today, which skips the pulse and makes the check button
     * do nothing.
     */
    var toDayView: View? = null

    /**
     * Receives today's item from both the today slot's click and the check button.
     */
    var checkInListener: ((WelfareSignItem) -> Unit)? = null

    var checkRuleListener: (() -> Unit)? = null

    /**
     * Inflates without attaching and then adds the view itself, so the layout is attached once, on
     * the first access of binding.
     */
    private val binding by lazy {
        CheckInCalendarBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.item_mission_check_in, this, false)
                .apply { addView(this) }
        )
    }

    fun bind() {
        // Masks are cleared first, so rebinding with a new today position leaves no old mask
        // showing.
        dayMasks.forEach { it.visibility = GONE }
        if (toDayPosition !in sign.welfareList.indices) {
            // No day is dated today (position -1), so no slot is today's.
            toDayView = null
        } else if (sign.welfareList[toDayPosition].status != "signed") {
            toDayView = days[toDayPosition]
            dayMasks[toDayPosition].visibility = VISIBLE
        } else {
            toDayView = days[toDayPosition]
            dayMasks[toDayPosition].visibility = GONE
        }

        sign.welfareList.forEachIndexed { index, item ->
            dayRewards[index].text = item.finalPremium.toString()

            if (toDayPosition == index) {
                days[index].setOnClickListener { checkInListener?.invoke(item) }
            } else {
                // Other slots drop their listener, so a rebind leaves no stale today handler
                // behind.
                days[index].setOnClickListener(null)
            }

            val signed = item.status == "signed"
            if (signed) {
                dayCards[index].setCardBackgroundColor("#FFFAF9F8".toColorInt())
                dayTitles[index].setBackgroundColor("#FFECECEC".toColorInt())
                dayTitles[index].setTextColor("#4D666666".toColorInt())
                dayRewards[index].setTextColor("#4D333333".toColorInt())
                dayCheckedList[index].visibility = VISIBLE
            } else {
                // Indices 2 and 6, the third and seventh days, use the gold palette while
                // unsigned. Signed slots all share one grey palette whatever their index.
                val cideBack = when (index) {
                    2, 6 -> "#FFFFE37A"
                    else -> "#FFFFF8F4"
                }
                val titleBack = when (index) {
                    2, 6 -> "#FFFFCF77"
                    else -> "#FFFFEFE4"
                }
                val titleText = when (index) {
                    2, 6 -> ContextCompat.getColor(
                        context,
                        R.color.color_rewards_check_in_title_text
                    )
                    else -> when (index) {
                        // Among the plain slots, only today's title takes the highlight text
                        // color.
                        toDayPosition -> ContextCompat.getColor(
                            context,
                            R.color.color_rewards_check_in_title_text
                        )
                        else -> "#FF666666".toColorInt()
                    }
                }
                val rewardText = when (index) {
                    2, 6 -> ContextCompat.getColor(
                        context,
                        R.color.color_rewards_check_in_rewards_text
                    )
                    else -> "#FF333333".toColorInt()
                }
                dayCards[index].setCardBackgroundColor(cideBack.toColorInt())
                dayTitles[index].setBackgroundColor(titleBack.toColorInt())
                dayTitles[index].setTextColor(titleText)
                dayRewards[index].setTextColor(rewardText)
                dayCheckedList[index].visibility = GONE
            }

            // 更改第7天的图标
            when (index) {
                // Only the seventh slot swaps its image according to signed.
                6 -> {
                    binding.daySevenImage.apply {
                        setImageResource(
                            if (signed) R.drawable.icon_check_in_seven_checked else R.drawable.icon_check_in_seven
                        )
                    }
                }
            }
        }

        // The runnable reads toDayView when it runs, so a bind() within the 800 ms changes which
        // view pulses. Both animators start together, so X and Y scale from 1 to 1.1 and back in
        // step.
        postDelayed({
            toDayView?.let {
                ObjectAnimator.ofFloat(it, "scaleX", 1f, 1.1f, 1f).start()
                ObjectAnimator.ofFloat(it, "scaleY", 1f, 1.1f, 1f).start()
            }
        }, 800L)

        binding.checkButton.setOnClickListener {
            toDayView?.let {
                // toDayPosition is read at click time. The toDayView guard stops this from
                // indexing when no slot is today.
                sign.welfareList[toDayPosition].apply {
                    checkInListener?.invoke(this)
                }
            }
        }
    }

    //签到信息
    private val dayCards by lazy {
        // Every list runs from day one to day seven, so index i means the same day in each list
        // and in welfareList.
        listOf(
            binding.dayOneCard,
            binding.dayTwoCard,
            binding.dayThreeCard,
            binding.dayFourCard,
            binding.dayFiveCard,
            binding.daySixCard,
            binding.daySevenCard
        )
    }

    private val days by lazy {
        listOf(
            binding.dayOne,
            binding.dayTwo,
            binding.dayThree,
            binding.dayFour,
            binding.dayFive,
            binding.daySix,
            binding.daySeven,
        )
    }

    private val dayIvs by lazy {
        listOf(
            binding.dayOneIv,
            binding.dayTwoIv,
            binding.dayThreeIv,
            binding.dayFourIv,
            binding.dayFiveIv,
            binding.daySixIv,
            binding.daySevenIv,
        )
    }

    private val dayCheckedList by lazy {
        listOf<View>(
            binding.dayOneChecked,
            binding.dayTwoChecked,
            binding.dayThreeChecked,
            binding.dayFourChecked,
            binding.dayFiveChecked,
            binding.daySixChecked,
            binding.daySevenChecked
        )
    }

    private val dayRewards by lazy {
        listOf(
            binding.tvDayOneRewardsCount,
            binding.tvDayTwoRewardsCount,
            binding.tvDayThreeRewardsCount,
            binding.tvDayFourRewardsCount,
            binding.tvDayFiveRewardsCount,
            binding.tvDaySixRewardsCount,
            binding.tvDaySevenRewardsCount,
        )
    }
    private val dayTitles by lazy {
        listOf(
            binding.tvDayOneTitle,
            binding.tvDayTwoTitle,
            binding.tvDayThreeTitle,
            binding.tvDayFourTitle,
            binding.tvDayFiveTitle,
            binding.tvDaySixTitle,
            binding.tvDaySevenTitle
        )
    }

    private val dayMasks by lazy {
        listOf(
            binding.dayOneMask,
            binding.dayTwoMask,
            binding.dayThreeMask,
            binding.dayFourMask,
            binding.dayFiveMask,
            binding.daySixMask,
            binding.daySevenMask,
        )
    }

    companion object {
        /**
         * Until a caller sets toDayPosition, the first day counts as today.
         */
        const val DEFAULT_POSITION = 0
    }

}
