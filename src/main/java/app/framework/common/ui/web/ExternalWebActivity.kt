/*
 * Hosts an ExternalWebFragment for a URL that arrives either as the url query parameter of the
 * Intent data or as a plain url extra. Navigator builds such a link and starts it with an in-app
 * action. onCreate reads titlebar and source_book_id from the target URL to configure the
 * fragment. Activity results are passed on to the fragment found by its tag.
 */
package app.framework.common.ui.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.c0_2

import app.framework.common.BaseActivity

class ExternalWebActivity : BaseActivity() {

    companion object {
        const val REQUEST_CODE = 0
    }

    object Navigator {

        fun navigate(context: Context, url: String) {
            val intent = Intent("elritix.intent.action.NAVIGATION")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // The target URL is stored as an encoded query parameter, so its own query string
            // (such as titlebar=hide) survives and is read back in onCreate.
            intent.data = Uri.Builder()
                    .authority("navigator")
                    .scheme("fingerread")
                    .path("act")
                    .appendQueryParameter("url", url)
                    .build()
            // Limiting the package keeps the custom action from resolving to another app's
            // activity.
            intent.setPackage(context.packageName)

            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The tag must match the one used in the commit below; with no match the result is
        // dropped.
        val fragment = supportFragmentManager.findFragmentByTag("ExternalWebFragment")
        if (fragment != null && fragment is ExternalWebFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val link = intent.data
        // Intent data wins over the extra; a missing url in either case becomes an empty string.
        val url = if (link == null) intent.getStringExtra("url") ?: "" else link.getQueryParameter("url") ?: ""
        // Only the exact value hide turns the title bar off; a missing parameter gives null, so
        // the bar is shown.
        val titleBar = Uri.parse(url).getQueryParameter("titlebar")
        val sourceBookId = Uri.parse(url).getQueryParameter("source_book_id") ?: "0"
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            c0_2.c(supportFragmentManager, supportFragmentManager).replace(android.R.id.content,
                    ExternalWebFragment.Factory.newInstance(url, titleBar != "hide",
                            sourceBookId = sourceBookId), "ExternalWebFragment").commit()
        }
    }
}
