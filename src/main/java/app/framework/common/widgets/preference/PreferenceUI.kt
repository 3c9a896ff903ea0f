/*
 * Holds one preference item's size, tag, name, checked flag and position, with next linking to a
 * following item.
 */
package app.framework.common.widgets.preference

data class PreferenceUI(
    val height: Int = 0,  //每一个item的高度
    val textSize: Float = 0f,
    var isBig: Boolean = false,
    var tagType: Int = 0,
    var tagValue: String = "",
    var name: String = "",
    var checked: Boolean = false,
    var width: Float = 0f,
    var x: Int = 0,
    var y: Int = 0,
    var next: PreferenceUI? = null,
)
