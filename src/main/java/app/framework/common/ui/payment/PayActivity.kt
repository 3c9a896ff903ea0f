/*
 * Hosts the payment screen: it resolves the page the user came from, passes its launch extras on
 * as arguments to one PaymentFragment that fills the content area, and logs a view_pay event
 * through AppsFlyer. onActivityResult finds that fragment by the same "PaymentFragment" tag used
 * when committing it.
 */
package app.framework.common.ui.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.appsflyer.AppsFlyerLib
import group.deny.app.analytics.ExternalEventTracker

class PayActivity : BaseActivity() {

  private var sourcePage: String = "other"
  companion object Launcher {
    /**
     * Only non-null source, event id and event type become extras, while auto_back and source_page
     * are always written.
     */
    fun createIntent(
      context: Context,
      autoBack: Boolean = false,
      source: String? = null,
      sourcePage: String = "other",
      eventId: String? = null,
      eventType: String? = null
    ) = Intent(context, PayActivity::class.java).apply {
      putExtra("auto_back", autoBack)
      source?.let {
        putExtra("source", it)
      }
      eventId?.let {
        putExtra("event_id", it)
      }
      eventType?.let {
        putExtra("event_type", it)
      }
      putExtra("source_page", sourcePage)
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    supportFragmentManager.findFragmentByTag("PaymentFragment")?.let {
      it.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before the arguments bundle is built, because the bundle reads the sourcePage field
    // rather than the raw extra.
    setSourcePage(this)

    val fragment = PaymentFragment()
    fragment.arguments = bundleOf(
      "auto_back" to intent.getBooleanExtra("auto_back", false),
      "source" to intent.getStringExtra("source"),
      "source_page" to sourcePage,
      "event_id" to intent.getStringExtra("event_id"),
      "event_type" to intent.getStringExtra("event_type")
    )
    supportFragmentManager.commit {
      replace(
        android.R.id.content,
        fragment,
        "PaymentFragment"
      )
    }
    AppsFlyerLib.getInstance().logEvent(ExternalEventTracker.mContext, "view_pay", null)
  }

  private fun setSourcePage(activity: PayActivity) {
    // With no data URI the extra is used, and a missing extra sets sourcePage to an empty string
    // rather than "other"; with a URI the source_page query parameter is used, and "other" stays
    // when that parameter is absent.
    activity.intent?.data.let {
      if (it == null) {
        activity.sourcePage = activity.intent.getStringExtra("source_page").orEmpty()
      } else {
        val spItem = it.getQueryParameter("source_page")
        if (spItem != null) {
          activity.sourcePage = spItem
        }
      }
    }
  }
}
