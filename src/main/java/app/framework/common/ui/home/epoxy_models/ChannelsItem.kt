/*
 * Shows a StoreRecommend's channels as a horizontal, spaced list inside a FrameLayout and reports
 * taps to a callback. After recommend is set, afterPropsSet builds the layout on first use,
 * attaches one shared touch listener and gives recommend.channels to the adapter. A tap looks up
 * the channel in recommend.channels by position, so that list must match the adapter's data.
 * detachTouchListener removes the listener.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Channel
import app.model.StoreRecommend
import app.ui.binding.NestedListBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fingerread.app.R
import imageloader.ImageLoader
import decoration.SpaceItemDecoration
import imageoptions.ImageOptions

class ChannelsItem(context: Context) : FrameLayout(context, null, 0) {

    /**
     * Called with the tapped channel's appLink and then its channelName; taps do nothing while
     * this is null.
     */
    var listener: ((String, String) -> Unit)? = null

    /**
     * Must be assigned before afterPropsSet or any tap, because reading an unset lateinit property
     * throws.
     */
    lateinit var recommend: StoreRecommend

    /**
     * Runs once per view: inflates the layout, adds it as this frame's child and configures the
     * list, so the spacing decoration is never added twice.
     */
    private val binding: NestedListBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.recommend_home_channels, this, false)
        addView(view)
        NestedListBinding.bind(view)
            .apply {
                recyclerView.layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = categoryItemAdapter
                recyclerView.addItemDecoration(
                    SpaceItemDecoration(
                        SpaceItemDecoration.SpaceItemDecorationConfig()
                            .apply {
                                left = 20
                                right = 20
                                bottom = 12
                                top = 12
                            }
                    )
                )
            }
    }

    private val categoryItemAdapter by lazy {
        CategoryAdapter()
    }

    class CategoryAdapter : BaseQuickAdapter<Channel, BaseViewHolder>(R.layout.item_home_recommend_channel) {
        override fun convert(helper: BaseViewHolder, item: Channel) {
            helper.setText(R.id.channel_name, item.channelName)
            ImageLoader.with(mContext).load(item.img).placeholder(R.drawable.banner_placeholder).error(R.drawable.banner_placeholder).apply(ImageOptions.centerCrop()).into(helper.getView(R.id.channel_cover) as ImageView)
        }
    }

    fun afterPropsSet() {
        // Removing first keeps repeated calls from registering the same listener more than once.
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
        binding.recyclerView.addOnItemTouchListener(itemTouchListener)
        categoryItemAdapter.setNewData(recommend.channels)
    }

    fun detachTouchListener(){
        binding.recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    /**
     * Lazy, so every call gets the same instance, which lets removeOnItemTouchListener find the
     * one that was added.
     */
    private val itemTouchListener by lazy {
        object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
                listener?.invoke(recommend.channels[position].appLink , recommend.channels[position].channelName)
            }
        }
    }
}
