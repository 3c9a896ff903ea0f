/*
 * Shows a genre-group tab with the group title, marked selected when its realPos equals selectPos,
 * and a click that reports the group together with realPos.
 */
package app.framework.common.ui.genre.epoxy_models

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.TextPairBinding2
import com.fingerread.app.R
import app.model.NewGenreGroup

class GenreTopItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: TextPairBinding2 by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_top, this, false)
        addView(view)
        TextPairBinding2.bind(view)
    }

    lateinit var group: NewGenreGroup
    var listener: ((NewGenreGroup, Int) -> Unit)? = null
    var realPos = 0
    var selectPos = 0



    fun bindData() {
        binding.secondaryText.text = group.title
        // Selection is recomputed on every bind. For example, selectPos 2 with realPos 2 selects
        // the tab, while realPos 3 clears it. Moving the highlight therefore needs a rebind.
        binding.secondaryText.isSelected = (selectPos == realPos)
        setOnClickListener {
            listener?.invoke(group, realPos)
        }
    }
}
