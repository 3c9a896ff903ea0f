/*
 * Is true only when the list's reported total is above zero.
 */
package app.framework.common.ui.home

import app.model.ActOperationList

private object HasActOperations : (ActOperationList) -> Boolean by { it.total > 0 }
