/*
 * A one-method contract: execute() runs a single action and returns nothing.
 */
package app.framework.common.ui.bookdetail

interface BookDetailAction {
    fun execute()
}
