/*
 * Renders a section header for a recommendation: its name, a hidden subtitle line, and either a
 * countdown or a "more" link. The binding is inflated and added lazily on first access, so the
 * layout enters the view tree only when bindRecommend first touches it. bindRecommend needs
 * recommend to be set first. It chooses the countdown from limitTime, then from discountTime, and
 * shows the more link only when no limit-time countdown runs and both action fields are non-empty.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.bookdetail.ActionClickListener
import app.model.StoreRecommend
import app.ui.binding.StoreItemTitleBinding
import com.fingerread.app.R

class TitleItem
constructor(context: Context) : FrameLayout(context, null, DEFAULT_STYLE) {

    // The view is inflated with attachToRoot set to false and then added by hand, so it joins this
    // frame once, on first use.
    private val binding: StoreItemTitleBinding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(
                R.layout.item_home_recommend_title_new,
                this,
                false
            )
        addView(view)
        StoreItemTitleBinding.bind(view)
    }
    lateinit var recommend: StoreRecommend
    var listener: ((String) -> Unit)? = null

    fun bindRecommend() {
        // The hint line is always hidden, though its text is still set below.
        val hintView = binding.hintView
        recommend.subtitle
        hintView.visibility = View.GONE
        binding.nameView.text = recommend.name
        binding.hintView.text = recommend.subtitle
        // A positive limitTime takes precedence: the link is hidden and the countdown runs with
        // the styled main pattern.
        if (recommend.limitTime > 0L) {
            binding.moreLayout.visibility = View.GONE
            binding.chronometer.visibility = View.VISIBLE
            binding.chronometer.setElapseTime(recommend.limitTime)
            binding.chronometer.setTimePattern(resources.getString(R.string.main_time_pattern))
            binding.chronometer.styled = true
            binding.chronometer.start()
        } else {
            binding.moreLayout.visibility = if (recommend.actionName.isNotEmpty() && recommend.action.isNotEmpty()) View.VISIBLE else View.GONE
            binding.moreView.text = recommend.actionName
            binding.chronometer.visibility = View.GONE
        }
        // Without a running limit-time countdown, fall back to the discount countdown.
        if (binding.chronometer.visibility != View.VISIBLE) {
            // For example, with limitTime 0 and discountTime 3600 the unstyled countdown is shown;
            // when both are 0 it stays hidden.
            binding.chronometer.visibility = if (recommend.discountTime > 0L) View.VISIBLE else View.GONE
            if (binding.chronometer.visibility == View.VISIBLE) {
                binding.chronometer.setElapseTime(recommend.discountTime)
                binding.chronometer.setTimePattern(resources.getString(R.string.main_limittime_pattern))
                binding.chronometer.styled = false
                binding.chronometer.start()
            }
        }
        binding.moreLayout.setOnClickListener(ActionClickListener(this, 7))
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
