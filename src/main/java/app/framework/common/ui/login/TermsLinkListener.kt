/*
 * Opens a fixed terms-of-service page in ExternalWebActivity whenever a tag in the fragment's text
 * is tapped; the tapped url itself is not used.
 */
package app.framework.common.ui.login

import app.framework.common.ui.web.ExternalWebActivity
import group.deny.app.util.TagTextParser

class TermsLinkListener(private val fragment: LoginFragment) : TagTextParser.OnTagClickListener {
    override fun onTagClick(url: String) {
        ExternalWebActivity.Navigator.navigate(
            fragment.requireContext(), "https://app.example/v1/h5/common/termsService.html"
        )
    }
}
