/*
 * Supplies the night book cover shader Drawable from the renderer's context on every call, and a
 * null lookup throws via !!.
 */
package group.deny.app.reader

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.fingerread.app.R

internal class NightCoverShaderProvider(private val renderer: CoverRenderer): () -> Drawable {

    override fun invoke(): Drawable {
        return ContextCompat.getDrawable(renderer.context, R.drawable.bg_night_shader_book_cover)!!
    }


}
