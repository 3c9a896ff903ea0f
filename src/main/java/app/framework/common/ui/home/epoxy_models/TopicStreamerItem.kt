/*
 * FrameLayout that shows a banner cover image and title from recommendBanner. A tap reports posId
 * and the banner to listener. handleEvent forwards visibility to visibleChangeListener. posId and
 * recommendBanner are lateinit, so bindBanner must not run before both are assigned. handleEvent
 * events 5 and 6 also need recommendBanner to be assigned.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.model.StoreRecommendBanner

import app.ui.binding.StoreItemBookTopicBinding

import com.fingerread.app.R

import imageloader.ImageLoader
import imageoptions.ImageOptions

import java.util.Objects

class TopicStreamerItem(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Inflates on first access and attaches the inflated layout to this view; every later access
     * reuses that binding.
     */
    private val binding: StoreItemBookTopicBinding by lazy {
        val inflated = LayoutInflater.from(context).inflate(
            R.layout.home_store_type_topic_streamer_new,
            this,
            false
        )
        addView(inflated)
        StoreItemBookTopicBinding.bind(inflated)
    }

    var listener: ((String, StoreRecommendBanner) -> Unit)? = null

    lateinit var posId: String
    lateinit var recommendBanner: StoreRecommendBanner

    var visibleChangeListener: ((Boolean, StoreRecommendBanner) -> Unit)? = null

    fun logIdentity() {
        Objects.toString(binding.root)
        System.identityHashCode(this)
    }

    /**
     * Only event 5 (visible, true) and event 6 (not visible, false) reach visibleChangeListener.
     * Any other value notifies no listener.
     */
    fun handleEvent(event: Int) {
        when (event) {
            0 -> {
                Objects.toString(rootView)
            }
            1 -> {
                Objects.toString(binding.root)
            }
            2 -> {
                Objects.toString(binding.root)
            }
            3 -> {
                Objects.toString(binding.root)
            }
            4 -> {
                Objects.toString(binding.root)
            }
            5 -> {
                visibleChangeListener?.invoke(true, recommendBanner)
                Objects.toString(binding.root)
            }
            6 -> {
                visibleChangeListener?.invoke(false, recommendBanner)
                Objects.toString(binding.root)
            }
        }
    }

    fun bindBanner() {
        // The same placeholder is shown while loading and when loading fails.
        ImageLoader.with(binding.cover.context)
            .load(recommendBanner.img)
            .placeholder(R.drawable.banner_placeholder)
            .error(R.drawable.banner_placeholder)
            .transition(ImageOptions.defaults())
            .into(binding.cover)
        binding.topicName.text = recommendBanner.title

        // The lambda reads posId and recommendBanner at tap time, so it reports the latest
        // assigned values. Each call replaces the previous click listener.
        setOnClickListener {
            listener?.invoke(posId, recommendBanner)
        }
    }
}
