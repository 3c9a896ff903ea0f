/*
 * Binds a book's chapter list to list rows, each showing a title and a lock state. Callers fill
 * readChapterIds, unlockedChapterIds and bookPurchased, and getView reads them for every row, so
 * the list has to be redrawn after they change. Titles of read chapters are dark and the rest
 * grey; VIP chapters show the unlock icon when unlocked or when the book is bought, and the lock
 * icon otherwise.
 */
package app.framework.common.ui.bookdetail.index

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.model.Chapter
import com.fingerread.app.R
import java.util.ArrayList
import java.util.LinkedHashSet

class CatalogAdapter(
    private val context: Context,
    data: ArrayList<Chapter>
) : BaseAdapter() {
    val items: MutableList<Chapter> = data

    val unlockedChapterIds = LinkedHashSet<Int>()

    val readChapterIds = LinkedHashSet<String>()

    var bookPurchased: Boolean = false

    override fun getCount(): Int = items.size

    override fun getItem(p0: Int): Any = items[p0]

    override fun getItemId(p0: Int): Long = items[p0].id.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val context = context
        // Reuses a recycled row when one is given; only fresh inflations get a Holder tag, so
        // recycled rows must come from this adapter.
        val inflatedContainer = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_book_index, parent, false)
            .apply {
                tag = Holder(this)
            }

        val chapter = items[position]
        val viewHolder = inflatedContainer.tag as Holder
        viewHolder.nameView.text = chapter.title
        // Read state is looked up by the chapter id as text, because readChapterIds stores
        // strings.
        val color = if (readChapterIds.contains(chapter.id.toString()))
            ContextCompat.getColor(context, R.color.color_333333)
        else ContextCompat.getColor(context, R.color.color_A3A1A6)
        viewHolder.nameView.setTextColor(color)
        val vip = chapter.vip
        val vipLock = viewHolder.vipLockView
        val vipUnlock = viewHolder.vipUnlockView
        // Both icons are set on every branch so a recycled row never keeps the previous chapter's
        // icons; non-VIP rows hide both.
        if (vip == 1) {
            if (unlockedChapterIds.contains(chapter.id) || bookPurchased) {
                vipUnlock.visibility = View.VISIBLE
                vipLock.visibility = View.GONE
            } else {
                vipUnlock.visibility = View.GONE
                vipLock.visibility = View.VISIBLE
            }
        } else {
            vipUnlock.visibility = View.GONE
            vipLock.visibility = View.GONE
        }
        return inflatedContainer
    }

    class Holder(
        view: View
    ) {
        val nameView: TextView = view.findViewById(R.id.item_index_name)
        val vipLockView: AppCompatImageView = view.findViewById(R.id.item_vip_lock)
        val vipUnlockView: AppCompatImageView = view.findViewById(R.id.item_vip_unlock)
    }

}
