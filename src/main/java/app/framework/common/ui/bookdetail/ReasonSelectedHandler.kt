/*
 * Relays a chosen reason to the infringement dialog's current onReasonSelected callback, if one is
 * set.
 */
package app.framework.common.ui.bookdetail

internal class ReasonSelectedHandler(private val dialog: BookInfringementReportDialog) : (String) -> Unit {
  override fun invoke(content: String)  {
    dialog.onReasonSelected?.invoke(content)
  }
}
