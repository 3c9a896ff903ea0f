/*
 * Hosts GenreMoreFragment full screen and passes it a genre id and name. These come from a link's
 * query parameters when present, otherwise from the launching intent's extras, and default to
 * empty when neither exists.
 */
package app.framework.common.ui.genre.more

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class GenreMoreActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        if (uri != null) {
            val genreId = uri.getQueryParameter("genre_id")
            // A missing query parameter keeps any extra that is already set instead of overwriting
            // it with null.
            intent.putExtra("genre_id", genreId ?: intent.getStringExtra("genre_id"))
            val genreName = uri.getQueryParameter("genre_name")
            intent.putExtra("genre_name", genreName ?: intent.getStringExtra("genre_name"))
        }
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) supportFragmentManager.commit {
            val title = intent.getStringExtra("genre_name") ?: ""
            val groupId = intent.getStringExtra("genre_id") ?: ""
            val fragment = GenreMoreFragment()
            fragment.arguments = Bundle().apply {
                putString("genre_name", title)
                putString("genre_id", groupId)
            }
            add(android.R.id.content, fragment, null)
        }
    }

}
