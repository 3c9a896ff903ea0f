/*
 * Shows a RankingFragment in the activity's content area, configured from the launching intent. A
 * deep-link URI can override section from its query string and type from its path.
 */
package app.framework.common.ui.ranking.more

import android.os.Bundle
import androidx.appcompat.app.c0_2
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity
import app.framework.common.ui.ranking.RankingFragment

class RankingMoreActivity : BaseActivity() {
    private val mType: String by lazy {
        intent.getStringExtra("type") ?: ""
    }
    private var section: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.let { uri ->
            uri.getQueryParameter("section")?.let { section = it }
            // For a path such as /app/ranking/weekly, find() matches and group(1) is weekly, which
            // replaces the type extra. A path without a /ranking/ segment leaves the extra
            // unchanged.
            Regex("/ranking/([^/]+)").toPattern().matcher(uri.path ?: "").apply { if (find()) intent.putExtra("type", group(1) ?: intent.getStringExtra("type")) }
        }
        val transaction = c0_2.c(supportFragmentManager, supportFragmentManager)
        val fragment = RankingFragment()
        // mType is lazy and first read here, after the URI rewrite above, so it picks up the type
        // taken from the path.
        fragment.arguments = bundleOf("section" to section, "type" to mType, "source" to 1, "from_more" to true)
        transaction.replace(android.R.id.content, fragment, null)
        transaction.commit()
    }
}
