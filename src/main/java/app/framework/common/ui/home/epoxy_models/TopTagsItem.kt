/*
 * FrameLayout that renders StoreRecommend.topTags as tag views inside a flow layout and reports
 * the tapped tag's appLink to listener. recommend must be assigned before renderTags runs, because
 * reading the lateinit property earlier throws.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import app.model.StoreRecommend

import com.fingerread.app.R

import app.ui.binding.FlowLayoutBinding

class TopTagsItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * On first access this inflates the layout, attaches it to this view and binds it. Later
     * accesses reuse the same binding.
     */
    private val binding: FlowLayoutBinding by lazy {
        val inflated = LayoutInflater.from(context).inflate(
            R.layout.recommend_home_toptags_new,
            this,
            false
        )
        addView(inflated)
        FlowLayoutBinding.bind(inflated)
    }

    var listener: ((String) -> Unit)? = null

    lateinit var recommend: StoreRecommend

    fun renderTags() {
        // Clears earlier tag views so calling renderTags again does not duplicate tags.
        binding.flowContent.removeAllViews()
        recommend.topTags.forEach {
            val tagView =
                LayoutInflater.from(context).inflate(R.layout.item_home_toptag, binding.flowContent, false)
            tagView.findViewById<TextView>(R.id.tv_tag)?.text = it.tagName
            binding.flowContent.addView(tagView)
        }

        binding.flowContent.setItemClickListener {
            // The tapped view's child index is used as the list index. This works because one view
            // is added per tag in list order.
            listener?.invoke(recommend.topTags[binding.flowContent.indexOfChild(it)].appLink)
        }
    }
}
