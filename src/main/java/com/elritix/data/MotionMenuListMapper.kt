/*
 * Converts every MotionMenuModel in a list to a MotionMenu via toMotionMenu, keeping order; empty
 * input gives an empty list.
 */
package com.elritix.data

import com.elritix.data.network.model.MotionMenuModel
import app.model.MotionMenu
import app.mapper.toMotionMenu

internal object MotionMenuListMapper : (List<MotionMenuModel>) -> List<MotionMenu> {

    override fun invoke(it: List<MotionMenuModel>): List<MotionMenu> {
        return it.map { it.toMotionMenu() }
    }
}
