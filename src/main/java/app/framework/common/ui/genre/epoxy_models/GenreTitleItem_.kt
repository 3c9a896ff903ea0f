package app.framework.common.ui.genre.epoxy_models

import app.model.NewGenreGroup
import com.fingerread.app.R

/**
 * The concrete model of GenreTitleItem, as Epoxy generates it: a setter for group and the
 * item_title layout.
 */
open class GenreTitleItem_ : GenreTitleItem() {

    fun group(group: NewGenreGroup): GenreTitleItem_ {
        onMutation()
        this.group = group
        return this
    }

    override fun getDefaultLayout(): Int = R.layout.item_title

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenreTitleItem_) return false
        if (!super.equals(other)) return false
        return group == other.group
    }

    override fun hashCode(): Int = 31 * super.hashCode() + group.hashCode()
}
