/*
 * Shows a GiftWallFragment filling the screen and passes it the intent's book id as its argument.
 */
package app.framework.common.ui.gift.giftwall

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class GiftWallActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, because the fragment manager restores the existing fragment and
        // adding it again would duplicate it.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val fragment: Fragment = GiftWallFragment()
            // A missing extra becomes an empty string.
            fragment.arguments = bundleOf(
                "book_id" to intent.getStringExtra("book_id").orEmpty(),
            )
            add(android.R.id.content, fragment, null)
        }
    }

    companion object {
        const val FIRST_PAGE = 0
    }
}
