package shelf

import com.elritix.data.drawer.network.model.ShelfQuickModel
import promotion.model.ShelfDrawer

/**
 * Turns one shelf quick-entry network model into the app's [ShelfDrawer], field by field.
 */
object ShelfQuickMapper {
    fun map(model: ShelfQuickModel): ShelfDrawer = ShelfDrawer(
        model.id,
        model.title,
        model.desc,
        model.image,
        model.url,
        model.startTime,
        model.endTime,
        model.popPosition,
        model.icon,
        model.cancelRectF,
        model.confirmRectF,
        model.displayTime
    )
}
