/*
 * Defines the contract every action popup implements: callers attach cancel and click listeners, a
 * page label and a detail payload, then show or dismiss the popup.
 */
package app.framework.common.view.actiondialog

import app.framework.common.ActionDialogClickListener
import app.framework.common.MultiClickListener
import app.useraction.UserActionPopActionDetail

interface ActionDialog {
    fun setCancelListener(cancelDialogOnClickListener: ActionDialogClickListener?)
    fun setClickListener(clickDialogOnClickListener: MultiClickListener?)
    fun show()
    fun dismiss()
    fun setPage(page: String)
    fun bindDetail(detail: UserActionPopActionDetail)
}
