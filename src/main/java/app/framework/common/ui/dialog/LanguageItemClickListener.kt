package app.framework.common.ui.dialog

import android.view.View

/**
 * Passes the clicked item's position to the adapter's callback.
 */
class LanguageItemClickListener(
    private val listener: LanguageSelectDialog.LanguageAdapter,
    private val item: LanguageSelectDialog.LanguageViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The position is read at click time, so it matches the holder's current place. It can be
        // RecyclerView.NO_POSITION (-1) while the item is being removed.
        listener.listener.invoke(item.bindingAdapterPosition)
    }

}
