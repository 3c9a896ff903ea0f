/*
 * Shows one genre tile: an image loaded from the genre's image address with a placeholder cover,
 * the genre name, and a click that hands the bound genre to the listener. Callers set genre and
 * listener, then call bindData, which fails if genre was never set.
 */
package app.framework.common.ui.genre.epoxy_models

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.c0_2
import app.ui.binding.GenreItemBinding
import com.fingerread.app.R
import imageloader.ImageLoader
import app.model.NewGenreItem

class GenreItem @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated and attached as a child of this frame on first access, so it exists
     * only once bindData or another caller reads binding.
     */
    private val binding: GenreItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre, this, false)
        addView(view)
        GenreItemBinding.bind(view)
    }

    lateinit var genre: NewGenreItem
    var listener: ((NewGenreItem) -> Unit)? = null
    var realPos = 0


    fun bindData() {
        c0_2.d(
                ImageLoader.with(binding.genreImage),
                genre.groupImg,
                R.drawable.place_holder_cover,
                R.drawable.place_holder_cover
        ).into(binding.genreImage)

        binding.genreTitle.text = genre.groupName

        // The lambda reads genre when the click happens, so after a rebind with a new genre the
        // click reports that newer item.
        setOnClickListener {
            listener?.invoke(genre)
        }
    }

    companion object {
        val listBgRandomColor = listOf(
                Color.parseColor("#462F2C"), Color.parseColor("#3F6863"), Color.parseColor("#39566B"), Color.parseColor("#592652")
        )
    }
}
