package app.framework.common.ui.home.epoxy_models

/**
 * A card placed two to a row with a wide inner gap; [index] even means the left column.
 */
interface AlternatingModel {
    val index: Int
}
