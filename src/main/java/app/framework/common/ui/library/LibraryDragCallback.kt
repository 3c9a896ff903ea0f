/*
 * ItemTouchHelper callback that lets items in the selection and folder adapters be dragged in all
 * four directions, with swiping disabled. onSelectedChanged records the action state and animates
 * the lifted view. onMove reorders the adapter and tracks the drag's start and latest positions.
 * When the state returns to idle, the view is restored, and if the item ended somewhere new,
 * listener.onItemMoved receives both positions and groupId.
 */
package app.framework.common.ui.library

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.model.ExtendBookShelf

/**
 * 重载androidx.recyclerview.widget.ItemTouchHelper.Callback以实现选择界面排序
 */
class LibraryDragCallback(
    private val adapter: BaseQuickAdapter<ExtendBookShelf, BaseViewHolder>,
    private val listener: LibraryCallback
) : ItemTouchHelper.Callback() {

    /**
     * The lifted view, kept so the idle transition can reset the same view.
     */
    private var draggedView: View? = null

    /**
     * Start and latest positions of the current drag, both reset to 0 after each drop.
     */
    private var fromPosition: Int = 0
    private var toPosition: Int = 0

    /**
     * Last action state seen. onMove uses it to capture the start position only on the first move
     * after a drag begins.
     */
    var dragState: Int = 0
    /**
     * Public value passed unchanged to onItemMoved.
     */
    var groupId = ""

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags =
            ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
        return dragFlags
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPos = viewHolder.adapterPosition
        val toPos = target.adapterPosition

        // Adapters of other types are not reordered, but positions are still tracked.
        when (adapter) {
            is LibrarySelectAdapter -> {
          adapter.moveItem( fromPos, toPos)
            }
            is LibraryFolderBookAdapter -> {
                adapter.moveItem(  fromPos, toPos)
            }
        }

        // The first move sets fromPosition and flips dragState to idle, so later moves only update
        // toPosition. For example, moves 2→3 then 3→4 give fromPosition 2 and toPosition 4.
        if (dragState == ItemTouchHelper.ACTION_STATE_DRAG) {
            fromPosition = fromPos
            dragState = ItemTouchHelper.ACTION_STATE_IDLE
        }

        toPosition = toPos

        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)

        dragState = actionState

        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            draggedView = viewHolder.itemView

            // 放大拖动的项
            val scaleX = ObjectAnimator.ofFloat(draggedView, View.SCALE_X, 1f, 1.05f)
            scaleX.duration = 200
            scaleX.start()

            val scaleY = ObjectAnimator.ofFloat(draggedView, View.SCALE_Y, 1f, 1.05f)
            scaleY.duration = 200
            scaleY.start()

            val animation = ObjectAnimator.ofFloat(draggedView, View.TRANSLATION_Y, 0f, 10f)
            animation.duration = 200
            animation.start()
            listener.onRefresh()
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // 恢复原始大小
            draggedView?.let {
                val scaleX = ObjectAnimator.ofFloat(it, View.SCALE_X, 1f, 1f)
                scaleX.duration = 200
                scaleX.start()

                val scaleY = ObjectAnimator.ofFloat(it, View.SCALE_Y, 1f, 1f)
                scaleY.duration = 200
                scaleY.start()

                val animation = ObjectAnimator.ofFloat(draggedView, View.TRANSLATION_Y, 0f, 0f)
                animation.duration = 200
                animation.start()
                listener.onRefresh()
            // Dragging an item back to its start, or dropping it without moving, leaves both
            // positions equal, so nothing is reported.
            if(fromPosition!=toPosition){
            listener.onItemMoved(fromPosition,toPosition,groupId)

            }
                fromPosition=0
                toPosition=0
                dragState=0
            }
        }
    }
}
