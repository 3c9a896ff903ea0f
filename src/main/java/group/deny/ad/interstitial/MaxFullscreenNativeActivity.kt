/*
 * A portrait-locked activity that hosts InterstitialNativeFragment for the "ad_page_key" intent
 * extra.
 */
package group.deny.ad.interstitial

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit

/**
 * 全屏信息流广告页
 */
class MaxFullscreenNativeActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    // The fragment is only added on first creation. After recreation the fragment manager restores
    // the existing fragment, so adding again would stack a second one.
    if (savedInstanceState == null) supportFragmentManager.commit {
      // A missing extra becomes an empty page key.
      val adPageKey = intent.getStringExtra("ad_page_key") ?: ""
      val fragment = InterstitialNativeFragment.newInstance(adPageKey)
      add(android.R.id.content, fragment)
    }
  }
}
