/*
 * Hosts ChannelRecommendFragment as the full screen and passes it a channel id, taken from a deep
 * link path when there is one, otherwise from the launching intent's extra.
 */
package app.framework.common.ui.home.channel

import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.commit

import app.framework.common.BaseActivity

class ChannelRecommendActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Deep links carry the channel id in the path
        intent.data?.let { data ->
            Regex("/channel/(\\d+)")
                    .toPattern()
                    .matcher(data.path.orEmpty())
                    .run {
                        // Only the digits after /channel/ are kept; a path of /channel/42/x stores
                        // "42" and overwrites any existing extra.
                        if (find()) {
                            intent.putExtra("channel_id", this.group(1))
                        }
                    }
        }
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it itself.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val channelId = intent.getStringExtra("channel_id").orEmpty()
            add(android.R.id.content, ChannelRecommendFragment().apply {
                arguments = bundleOf("channel_id" to channelId)
            })
        }
    }
}
