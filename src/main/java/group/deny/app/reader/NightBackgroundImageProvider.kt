/*
 * Supplies the night reader cover background Drawable, looked up through the renderer's context on
 * every call and never cached.
 */
package group.deny.app.reader

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.fingerread.app.R

internal class NightBackgroundImageProvider(private val renderer: CoverRenderer): () -> Drawable {

    override fun invoke(): Drawable {
        return ContextCompat.getDrawable(renderer.context, R.drawable.reader_cover_bg_night)!!
    }

}
