/*
 * Wraps the exists flag of an EmailCheckModel in an EmailCheck.
 */
package com.elritix.data

import com.elritix.data.network.model.EmailCheckModel
import app.model.EmailCheck

object EmailCheckMapper : (EmailCheckModel) -> EmailCheck {
    override fun invoke(model: EmailCheckModel) = EmailCheck(model.exists)
}
