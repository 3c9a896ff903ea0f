package app.framework.common.ui.home.epoxy_models

/**
 * A cell placed two to a row with a narrow inner gap; [index] even means the left column.
 */
interface PairGridModel {
    val index: Int
}
