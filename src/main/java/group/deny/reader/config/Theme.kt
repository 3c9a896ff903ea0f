/*
 * Describes a reader theme: its id, font size, color, night flag and a background drawable for a
 * context.
 */
package group.deny.reader.config

import android.content.Context
import android.graphics.drawable.Drawable

interface Theme {
    fun getFontSize(): Int
    fun getColor(): Int
    fun getId(): String
    fun getDrawable(context: Context, backup: Boolean): Drawable

    /**
     * is night mode
     */
    fun getNight(): Boolean
}
