/*
 * Hands back the held ChapterEndAdDrawable on every call, throwing NullPointerException when it
 * was built with null.
 */
package app.framework.common.ui.reader

import android.graphics.drawable.Drawable

internal class DecorationImageProvider(private val drawable: ChapterEndAdDrawable?) : () -> Drawable {
    override fun invoke(): Drawable {
        return drawable ?: throw NullPointerException()
    }
}
