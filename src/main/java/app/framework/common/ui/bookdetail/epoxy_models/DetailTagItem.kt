/*
 * Displays one book-detail tag and reports clicks on it. initClickListener routes root clicks
 * through ClickDispatcher with code 2. onTagClicked passes the tag text currently shown to
 * listener, then records the click with the Sensors Data auto-track helper.
 */
package app.framework.common.ui.bookdetail.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.activitycenter.ClickDispatcher
import com.fingerread.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.ui.binding.TagItemBinding

class DetailTagItem(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_book_detail_tag, this, false)
        addView(view)
        TagItemBinding.bind(view)
    }

    var listener: ((String) -> Unit)? = null

    fun bindTag(tag:String) {
        binding.tag.text = tag
    }

    fun initClickListener() {
        binding.root.setOnClickListener(
            ClickDispatcher(this, 2)
        )
    }

    companion object {
        @JvmStatic
        fun onTagClicked(holder: DetailTagItem, view: View) {
            // The text is read back from the view, so it reflects the last bindTag call; with no
            // listener set, only the tracking call runs.
            holder.listener?.invoke(holder.binding.tag.text.toString())
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
