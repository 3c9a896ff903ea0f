/*
 * Pushes a bound-account list into the ViewModel's list stream and sends an empty list in place of
 * null.
 */
package app.framework.common.ui.settings.account

import app.model.AccountList

private class BindAccountListObserver(private val model: AccountSettingViewModel) : (List<AccountList>?) -> Unit {
    override fun invoke(list: List<AccountList>?) {
        model.bindAccountListSubject.onNext(list ?: emptyList())
    }
}
