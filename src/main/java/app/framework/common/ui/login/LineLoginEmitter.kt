/*
 * Forwards each login Resource directly to the view model's loginResults subject.
 */
package app.framework.common.ui.login

import resource.Resource

internal class LineLoginEmitter(
    private val viewModel: SocialLoginViewModel
) : (Resource<Pair<Boolean, String>>) -> Unit by viewModel.loginResults::onNext
