package app.framework.common.ui.bookdetail

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * The star rating of a book. A rating the user sets by touch is passed to onRatingChangeListener;
 * ratings set from code are not.
 */
class StarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    var onRatingChangeListener: ((Float) -> Unit)? = null

    init {
        setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                onRatingChangeListener?.invoke(rating)
            }
        }
    }
}
