package app.framework.common.ui.reading_preference

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class ReadingPreferenceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity runs this again and replaces any restored fragment with a new one.
        supportFragmentManager.commit {
            replace(
                android.R.id.content,
                ReadingPreferenceFragment(),
            )
        }
    }


}
