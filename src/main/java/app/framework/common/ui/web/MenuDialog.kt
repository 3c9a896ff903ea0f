/*
 * A dialog pinned to the bottom of the screen and as wide as the screen. It offers back, refresh,
 * forward, report and close actions, plus a horizontal row of extra entries. The host sets
 * onActionSelected and onItemClick, and each click is passed to these callbacks; while a callback
 * is null, the click does nothing. The row and the title text come from a WebReportStateViewModel
 * shared at activity scope. That model is observed once the view exists, so its current items and
 * message appear when the dialog opens.
 */
package app.framework.common.ui.web

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WebMenuBinding
import com.fingerread.app.R
import imageloader.ImageLoader

class MenuDialog :
    DialogFragment() {

    lateinit var mBinding: WebMenuBinding

    var onItemClick: ((Bundle) -> Unit)? = null
    var onActionSelected: ((Action) -> Unit)? = null
    /**
     * The click lambda reads onItemClick only when a row is tapped, so a callback assigned after
     * the adapter is created still receives clicks.
     */
    private val adapter by lazy { ItemAdapter(onClick = { onItemClick?.invoke(it) }) }
    /**
     * Scoped to the activity, so the host and this dialog share one instance and see the same
     * report items and error message.
     */
    private val viewModel by activityViewModels<WebReportStateViewModel>()

    class ItemViewHolder(itemview: View, val onClick: (Bundle) -> Unit) :
        RecyclerView.ViewHolder(itemview) {
        val icon: ImageView = itemview.findViewById<ImageView>(R.id.icon)!!
        val title: TextView = itemview.findViewById<TextView>(R.id.title)!!

        // Set on each bind; it stays null until the first bind, and taps on an unbound row are
        // ignored.
        var item: Bundle? = null

        init {
            itemview.setOnClickListener { onClick(item ?: return@setOnClickListener) }
        }
    }

    class ItemAdapter(val onClick: (Bundle) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val items: ArrayList<Bundle> = ArrayList<Bundle>()

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
            val holder = holder as ItemViewHolder
            val item = items[position]
            holder.item = item
            // Each Bundle is expected to carry "icon" and "title" strings; a missing key yields
            // null.
            ImageLoader.with(holder.icon).load(item.getString("icon"))
                .into(holder.icon)
            holder.title.text = item.getString("title")
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return ItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.external_web_menu_item, parent, false),
                onClick
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.external_web_menu_dialog, container, false)
        mBinding = WebMenuBinding.bind(view)
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only after the dialog is created, so its size is set here: full width,
        // height that wraps the content, anchored at the bottom, with a transparent background so
        // only the inflated layout draws.
        dialog?.window?.run {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.run {
            backLayout.setOnClickListener { onActionSelected?.invoke(Action.BACK) }
            refreshLayout.setOnClickListener { onActionSelected?.invoke(Action.REFRESH) }
            forwardLayout.setOnClickListener { onActionSelected?.invoke(Action.FORWARD) }
            reportLayout.setOnClickListener { onActionSelected?.invoke(Action.REPORT) }
            closeButton.setOnClickListener { onActionSelected?.invoke(Action.CLOSE) }
            menuList.adapter = adapter
            menuList.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        // Each emission replaces the whole list; for example, an empty list hides externalView,
        // and a list of three bundles shows it with three entries.
        viewModel.reportItems.observe(this) { list ->
            adapter.items.clear()
            adapter.items.addAll(list)
            // The list is not compared with the old one, so every row is rebound.
            adapter.notifyDataSetChanged()
            mBinding.externalView.isVisible = adapter.items.isNotEmpty()
        }
        viewModel.errorMessage.observe(this) { msg ->
            mBinding.webMenuTitle.text = msg
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Supplies the styled Dialog that onStart then sizes and positions.
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }
}
