/*
 * Opens a sub-recommend page for one recommend id. A deep-link path such as /recommend/42 takes
 * precedence over the RECOMMEND_ID extra. The resulting id, or defaultId (-1) when neither is
 * present, is passed as an argument to a single SubRecommendFragment placed in the content view.
 */
package app.framework.common.ui.home.recommend

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class SubRecommendActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data?.let {
            // find() is unanchored, so any path containing /recommend/ followed by digits matches:
            // /x/recommend/7/y yields 7. A null path becomes an empty string and matches nothing.
            Regex("/recommend/(\\d+)").toPattern().matcher(it.path ?: "").also { m ->
                if (m.find()) {
                    intent.putExtra(
                        SubRecommendFragment.RECOMMEND_ID,
                        (m.group(1)?.let { m.group(1)?.toInt() } ?: intent.getIntExtra(
                            SubRecommendFragment.RECOMMEND_ID,
                            SubRecommendFragment.defaultId
                        ))
                    )
                }
            }
        }

        val id = intent.getIntExtra(
            SubRecommendFragment.RECOMMEND_ID,
            SubRecommendFragment.defaultId
        )

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and adding again would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.commit {
            add(
                android.R.id.content,
                SubRecommendFragment().apply {
                    arguments = bundleOf(SubRecommendFragment.RECOMMEND_ID to id)
                },
                null
            )
        }
    }
}
