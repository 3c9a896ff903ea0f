package group.deny.highlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** The outline cut out of a guide's mask around a highlighted view. */
interface HighlightShape {
    fun draw(canvas: Canvas, rect: RectF, paint: Paint)
}
