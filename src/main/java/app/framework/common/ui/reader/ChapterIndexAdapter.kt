/*
 * Supplies the rows of a chapter list, each showing a title, a divider and, for VIP chapters, a
 * lock or unlock icon. The caller fills chapters and the read, unlocked, current and theme fields,
 * and getView reads all of them on every bind, so changes show once the list rebinds its rows.
 */
package app.framework.common.ui.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.fingerread.app.R
import group.deny.reader.config.OptionConfig
import app.model.Chapter

class ChapterIndexAdapter(
    private val mContext: Context, mSetting: OptionConfig
) : BaseAdapter() {
    /**
     * Row order and count come straight from this list, and getItemId returns each chapter's own
     * id, not its position.
     */
    val chapters = ArrayList<Chapter>()
    /**
     * Read ids are stored as strings, so getView looks chapters up by chapterId.toString().
     */
    val readChapterIds = LinkedHashSet<String>()

    /**
     * A chapter counts as unlocked if its id is here or allChaptersUnlocked is true; only rows
     * with vip != 0 use either.
     */
    val unlockedChapterIds = HashSet<Int>()
    var allChaptersUnlocked = false

    var currentChapterId = 0

    var isDarkTheme = false
    var isLightBackground = false

    override fun getCount(): Int {
        return chapters.size
    }

    override fun getItem(position: Int): Any {
        return chapters[position]
    }

    override fun getItemId(position: Int): Long {
        return chapters[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given; a new row stores a Holder in its tag so later
        // binds skip findViewById.
        val view: View = if (convertView == null) {
            LayoutInflater.from(mContext).inflate(R.layout.item_reader_index, parent, false).apply {
                tag = Holder(this)
            }
        } else {
            convertView
        }
        val chapter = chapters[position]
        val chapterId = chapter.id
        val holder = view.tag as Holder
        holder.titleView.text = chapter.title
        if (isLightBackground) {
            holder.dividerView.setBackgroundResource(R.color.color_EDEDED)
        } else {
            holder.dividerView.setBackgroundResource(R.color.color_1Afff)
        }
        when {
            chapterId == currentChapterId -> {
                holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent))
            }

            readChapterIds.contains(chapterId.toString()) -> {
                if (isDarkTheme) {
                    holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_99fff))
                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333))
                }
            }

            else -> {
                if (isDarkTheme) {
                    holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_4dfff))
                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_4d000))
                }
            }
        }
        if (chapter.vip != 0) {
            if (allChaptersUnlocked || chapterId in unlockedChapterIds) {
                holder.lockView.setImageResource(if (isDarkTheme) R.drawable.ic_unlock_vip_darktheme else R.drawable.ic_unlock_vip)
            } else {
                holder.lockView.setImageResource(if (isDarkTheme) R.drawable.ic_lock_vip_darktheme else R.drawable.ic_lock_vip)
            }
        }
        // Set on every bind because rows are recycled: a non-VIP row that reuses a VIP row keeps
        // the old icon but hides it, while still keeping its space.
        holder.lockView.visibility = if (chapter.vip == 0) View.INVISIBLE else View.VISIBLE
        return view
    }

    class Holder constructor(view: View) {
        val titleView: CheckedTextView = view.findViewById(R.id.reader_index_name)!!
        val lockView: ImageView = view.findViewById(R.id.reader_index_vip)!!
        val dividerView: View = view.findViewById(R.id.reader_index_line)!!
    }
}
