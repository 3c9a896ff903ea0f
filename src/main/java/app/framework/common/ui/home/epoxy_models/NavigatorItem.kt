/*
 * Shows store navigation entries as a four-column grid inside a nested-scroll host. The init block
 * adds a RecyclerView the host owns and wires in the adapter. setupRecycler must be called once
 * storeNavigation has been assigned: it attaches the click listener, sets the grid layout and
 * pushes the list into the adapter. Taps reach listener through NavigatorItemClickListener, which
 * indexes storeNavigation by position, so that list and the adapter's data must stay in step.
 */
package app.framework.common.ui.home.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.StoreNavigation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fingerread.app.R
import imageloader.ImageLoader
import elritix.io.component.widget.NestedScrollableHost
import imageoptions.ImageOptions
import util.dpToPxTruncated

class NavigatorItem
constructor(context: Context, attrs: AttributeSet?) : NestedScrollableHost(context, attrs) {

    private val recyclerView = RecyclerView(context, attrs)
    private val adapter = Adapter(context)

    private val itemTouchListener by lazy { NavigatorItemClickListener(this) }

    lateinit var storeNavigation: List<StoreNavigation>
    var listener: ((StoreNavigation) -> Unit)? = null

    fun detachItemTouchListener() {
        recyclerView.removeOnItemTouchListener(itemTouchListener)
    }

    fun setupRecycler() {
        // Removing first keeps repeated setup calls from stacking the same listener twice.
        recyclerView.removeOnItemTouchListener(itemTouchListener)
        recyclerView.addOnItemTouchListener(itemTouchListener)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        // This reads the lateinit list, so calling setupRecycler before storeNavigation is set
        // throws.
        adapter.setNewData(storeNavigation)
    }

    init {
        addView(recyclerView)
        recyclerView.let {
            it.adapter = adapter
            // With no item animator, replacing the data shows no change animations.
            it.itemAnimator = null
            it.clipToPadding = true
            it.setPadding(dpToPxTruncated(0), 0, dpToPxTruncated(0), 0)
        }
    }

    class Adapter(context: Context) : BaseQuickAdapter<StoreNavigation, BaseViewHolder>(R.layout.cqsc_store_type_navigation) {
        override fun convert(helper: BaseViewHolder, navigation: StoreNavigation) {
            helper.setText(R.id.store_item_navigation_name, navigation.title)

            ImageLoader.with(mContext)
                    .load(navigation.icon)
                    .transition(ImageOptions.defaultTransition())
                    .into(helper.getView<ImageView>(R.id.store_item_navigation_icon))
        }
    }

}
