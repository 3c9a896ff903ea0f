/*
 * FrameLayout container for a banner, whose equality and hash come only from the MaxAdView it
 * holds.
 */
package group.deny.ad.maxad

import android.content.Context
import android.widget.FrameLayout
import com.applovin.mediation.ads.MaxAdView

class MaxAdCustomView internal constructor(
  context: Context
) : FrameLayout(context) {
    var adView: MaxAdView? = null

    /**
     * Two containers holding the same adView, or both holding null, compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (MaxAdCustomView::class.java != other?.javaClass) return false

        other as MaxAdCustomView

        if (adView != other.adView) return false

        return true
    }

    override fun hashCode(): Int {
        return 38347 + adView.hashCode()
    }
}
